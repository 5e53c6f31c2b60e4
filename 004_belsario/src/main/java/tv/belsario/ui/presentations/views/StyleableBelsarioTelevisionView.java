/*
 * Draws a TV screen as a rounded dark rectangle with a darker border, at least 120dp high, with a
 * 48dp icon centred on it. All three icon setters put the drawable into that one icon view; only
 * showTelevisionIcon also makes the view visible.
 */
package tv.belsario.ui.presentations.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A TV drawn as a dark screen, with an icon (the TV app's) on it.
 */
public class StyleableBelsarioTelevisionView extends FrameLayout {

    private final ImageView iconView;

    public StyleableBelsarioTelevisionView(Context context) {
        this(context, null);
    }

    public StyleableBelsarioTelevisionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable screen = new GradientDrawable();
        screen.setColor(Color.rgb(0x26, 0x32, 0x38));
        screen.setCornerRadius(6 * density);
        // The stroke width is cut to whole pixels; for example, at density 1.5 the border is 6
        // pixels.
        screen.setStroke((int) (4 * density), Color.rgb(0x10, 0x10, 0x10));
        setBackground(screen);
        setMinimumHeight((int) (120 * density));
        iconView = new ImageView(context);
        int side = (int) (48 * density);
        // CENTER gravity keeps the icon in the middle however tall the screen grows.
        addView(iconView, new LayoutParams(side, side, Gravity.CENTER));
    }

    public void setTelevisionIcon(Drawable icon) {
        iconView.setImageDrawable(icon);
    }

    public void showTelevisionIcon(Drawable icon) {
        setTelevisionIcon(icon);
        // Also makes the view visible, in case it was hidden.
        setVisibility(VISIBLE);
    }

    public void setAppIcon(Drawable icon) {
        setTelevisionIcon(icon);
    }
}
