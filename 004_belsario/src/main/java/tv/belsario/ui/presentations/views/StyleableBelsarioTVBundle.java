/*
 * Lays out a 48dp phone image and a TV view side by side, centred vertically, with the TV taking
 * the remaining width; each icon setter goes to its own child.
 */
package tv.belsario.ui.presentations.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * The phone beside the TV, each with the app's icon.
 */
public class StyleableBelsarioTVBundle extends LinearLayout {

    private final ImageView phoneView;
    private final StyleableBelsarioTelevisionView televisionView;

    public StyleableBelsarioTVBundle(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 48dp in pixels; for example, at density 2.0 the phone is 96x96 pixels.
        int side = (int) (48 * context.getResources().getDisplayMetrics().density);
        phoneView = new ImageView(context);
        addView(phoneView, new LayoutParams(side, side));
        televisionView = new StyleableBelsarioTelevisionView(context);
        // Zero width with weight 1 makes the TV fill whatever width the phone leaves.
        addView(televisionView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    public void setTelevisionIcon(Drawable icon) {
        televisionView.setTelevisionIcon(icon);
    }

    public void setPhoneIcon(Drawable icon) {
        phoneView.setImageDrawable(icon);
    }
}
