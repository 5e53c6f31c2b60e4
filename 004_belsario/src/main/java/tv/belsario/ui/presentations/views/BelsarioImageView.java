package tv.belsario.ui.presentations.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import tv.belsario.repackaged.DisplayUtils;
import tv.belsario.utils.ICommandCallback;

/**
 * The cards' image view, which can fetch its image from a URL.
 */
public class BelsarioImageView extends ImageView {

    public BelsarioImageView(Context context) {
        super(context);
    }

    public BelsarioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BelsarioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Fetches the image; the callback shows it or handles the failure. */
    public void loadImage(String url, ICommandCallback<Bitmap> callback) {
        DisplayUtils.loadImage(url, callback);
    }
}
