/*
 * Keeps one view's image in step with playback. load records the view and the video's image URL,
 * and each status update shows the status's image or falls back to the video's. shownUrl remembers
 * the last URL requested, so a repeated status starts no new download, and a bitmap that arrives
 * for an older URL is dropped.
 */
package tv.belsario.repackaged;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import tv.belsario.sync.message.VideoStatusMessage;
import tv.belsario.utils.BelsarioError;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;

/**
 * Loads the player card's image: the video's, or the one the TV's status names (an ad's, for
 * example) while it names one.
 */
public class PlayerImageLoader {

    private static final String TAG = "VZBSDK_PlayerImageLoader";

    private ImageView target;
    private String videoImageUrl;
    private String shownUrl;

    public PlayerImageLoader(Context context) {
    }

    /** Shows the video's image in the view. */
    public void load(String url, ImageView view) {
        target = view;
        videoImageUrl = url;
        show(url);
    }

    public void updateVideoStatus(VideoStatusMessage status) {
        String statusImage = status.getImageURL();
        // An empty or null status image goes back to the video's URL, so the card returns to the
        // video's image once the status stops naming one.
        show(!TextUtils.isEmpty(statusImage) ? statusImage : videoImageUrl);
    }

    private void show(final String url) {
        // Before load there is no view to fill, and the URL already requested last is not fetched
        // again.
        if (target == null || TextUtils.isEmpty(url) || url.equals(shownUrl)) {
            return;
        }
        shownUrl = url;
        final ImageView view = target;
        DisplayUtils.loadImage(url, new ICommandCallback<Bitmap>() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                // Only the newest request may set the view; an older download that finishes later
                // is ignored.
                if (url.equals(shownUrl)) {
                    view.setImageBitmap(bitmap);
                }
            }

            @Override
            public void onFailure(BelsarioError error) {
                Logger.w(TAG, "No image " + url + ": " + error.getMessage());
            }
        });
    }
}
