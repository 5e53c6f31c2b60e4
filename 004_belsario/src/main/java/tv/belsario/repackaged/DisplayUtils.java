/*
 * Static helpers for the cards: they tell a tablet from a phone by the screen's smallest width,
 * read boolean, color and drawable values out of the current theme, and load bitmaps from
 * resources or from a URL. Each theme reader obtains a one-attribute TypedArray and recycles it in
 * a finally block, so the array is released even when the read throws. loadImage does its network
 * work on a background task and then moves to the UI thread before it calls back.
 */
package tv.belsario.repackaged;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import tv.belsario.utils.Async.AsyncManager;
import tv.belsario.utils.BelsarioError;
import tv.belsario.utils.ICommandCallback;

/**
 * Screen size, theme attributes and images for the cards.
 */
public class DisplayUtils {

    /**
     * The two size tests split at this dp value, so exactly one of isTablet and isPhone is true
     * for a given configuration; for example, 600 counts as a tablet and 599 as a phone.
     */
    private static final int TABLET_MIN_WIDTH_DP = 600;

    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= TABLET_MIN_WIDTH_DP;
    }

    public static boolean isPhone(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        return configuration.smallestScreenWidthDp < TABLET_MIN_WIDTH_DP;
    }

    public static boolean getBooleanAttribute(Context context, int attr) {
        // The array is asked for a single attribute, so its value sits at index 0.
        TypedArray array = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            // Falls back to false when the theme does not set the attribute.
            return array.getBoolean(0, false);
        } finally {
            array.recycle();
        }
    }

    public static int getColorAttribute(Context context, int attr) {
        TypedArray array = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            // Falls back to 0, which is fully transparent, when the theme does not set the
            // attribute.
            return array.getColor(0, 0);
        } finally {
            array.recycle();
        }
    }

    /** The drawable the theme gives the attribute, or null. */
    public static Drawable getAttrDrawable(Context context, int attr) {
        TypedArray array = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return array.getDrawable(0);
        } finally {
            array.recycle();
        }
    }

    /**
     * Delegates unchanged, so the null result for an unset attribute carries through.
     */
    public static Drawable resolveThemeDrawable(Context context, int attr) {
        return getAttrDrawable(context, attr);
    }

    public static int getDeviceThumbnailResId(DeviceInstance device) {
        return DeviceIconHelper.getDeviceIconResId(device);
    }

    public static Bitmap loadBitmap(Context context, int resId) {
        // BitmapFactory returns null when the resource cannot be decoded.
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /**
     * Fetches the image in the background; the callback hears the bitmap, or the failure, on the
     * main thread.
     */
    public static void loadImage(final String url, final ICommandCallback<Bitmap> callback) {
        AsyncManager.runInBackground(() -> {
            Bitmap bitmap = null;
            String problem = null;
            try {
                // Any exception from here on, including a URL that is not HTTP, is caught below
                // and turned into a failure message.
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                // The try-with-resources closes the stream first, then the finally block
                // disconnects.
                try (InputStream in = connection.getInputStream()) {
                    // decodeStream returns null for data that is not an image and does not throw,
                    // which is why the message below needs its own fallback.
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                problem = e.toString();
            }
            final Bitmap result = bitmap;
            // The exception text is used when there is one; otherwise the message names the URL
            // that gave no image.
            final String error = result == null ? (problem != null ? problem : "Not an image: " + url) : null;
            AsyncManager.runOnUI(() -> {
                if (result != null) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailure(BelsarioError.newError("IMAGE_LOAD_FAILED", error));
                }
            });
        });
    }
}
