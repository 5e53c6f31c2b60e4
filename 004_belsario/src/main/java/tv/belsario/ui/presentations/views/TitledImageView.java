/*
 * Builds a column with a centre-cropped image above a row. The row holds the title and subtitle
 * texts and a container for accessory views. The image loads from a URL through a
 * PlayerImageLoader that a caller may supply; if none is set by the first load, one is created and
 * kept for later loads. An empty subtitle collapses its line.
 */
package tv.belsario.ui.presentations.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import tv.belsario.R;
import tv.belsario.repackaged.PlayerImageLoader;

/**
 * A video's image with its title and subtitle under it, and room for accessory views (such as a
 * button) beside the title.
 */
public class TitledImageView extends LinearLayout {

    private final ImageView imageView;
    private final BelsarioTextView titleView;
    private final BelsarioTextView subTitleView;
    private final LinearLayout accessoryContainer;
    private PlayerImageLoader imageLoader;

    public TitledImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Lets the wrap-content height follow the image's aspect ratio at full width.
        imageView.setAdjustViewBounds(true);
        // Shown until the video's image loads, and when it does not
        imageView.setImageResource(R.drawable.vzb_poster_placeholder);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LinearLayout titleRow = new LinearLayout(context);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        titleView = new BelsarioTextView(context);
        titleView.setTextSize(18);
        subTitleView = new BelsarioTextView(context);
        texts.addView(titleView);
        texts.addView(subTitleView);
        // Zero width with weight 1 gives the texts whatever width the accessories leave, so the
        // accessories keep their own width at the end of the row.
        titleRow.addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        accessoryContainer = new LinearLayout(context);
        titleRow.addView(accessoryContainer);
        addView(titleRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setImageLoader(PlayerImageLoader imageLoader) {
        // Takes effect only for loads that come after it; once set, it also replaces any loader
        // made by default.
        this.imageLoader = imageLoader;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setSubTitle(String subTitle) {
        subTitleView.setText(subTitle);
        // GONE for null or empty text, so no blank line is left under the title.
        subTitleView.setVisibility(TextUtils.isEmpty(subTitle) ? GONE : VISIBLE);
    }

    /** Shows the image at the URL, through the image loader when there is one. */
    public void setImageUrl(String url) {
        if (imageLoader == null) {
            // Created on first use and kept, so later calls reuse the same loader.
            imageLoader = new PlayerImageLoader(getContext());
        }
        imageLoader.load(url, imageView);
    }

    public void addAccessoryView(View view) {
        // Accessories are appended in call order and are never removed here.
        accessoryContainer.addView(view);
    }
}
