/*
 * Spaces children evenly by placing an empty, sized divider between each pair. The spacing comes
 * from the vzb_childSpacing attribute when inflated, or from setChildSpacing in code.
 */
package tv.belsario.ui.presentations.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.LinearLayoutCompat;

import tv.belsario.R;

/**
 * A linear layout with the same space between each two children (vzb_childSpacing).
 */
public class SpacedLinearLayout extends LinearLayoutCompat {

    public SpacedLinearLayout(Context context) {
        this(context, null);
    }

    public SpacedLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpacedLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.VZBSpacedLinearLayout, defStyleAttr, 0);
        // Defaults to 0 when the attribute is not set, which turns the dividers off.
        int spacing = array.getDimensionPixelSize(R.styleable.VZBSpacedLinearLayout_vzb_childSpacing, 0);
        // Recycled as soon as the value is read, as TypedArray requires.
        array.recycle();
        setChildSpacing(spacing);
    }

    public void setChildSpacing(int spacing) {
        GradientDrawable divider = new GradientDrawable();
        // The divider draws nothing and only takes up room; both sides are sized, so it spaces
        // children in either orientation.
        divider.setSize(spacing, spacing);
        setDividerDrawable(divider);
        // Zero or less shows no dividers; for example, 8 gives an 8-pixel gap between children,
        // but none before the first or after the last.
        setShowDividers(spacing > 0 ? SHOW_DIVIDER_MIDDLE : SHOW_DIVIDER_NONE);
    }
}
