/*
 * Builds a vertical header of a 20sp title over a subtitle; both are public, so callers set their
 * text directly, and the layout option only shows or hides the subtitle.
 */
package tv.belsario.ui.presentations.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A card's header: a title over a subtitle.
 */
public class HeaderStackView extends LinearLayout {

    /** The title only. */
    public static final int LAYOUT_TITLE = 0;
    /** The title and the subtitle. */
    public static final int LAYOUT_TITLE_AND_SUBTITLE = 1;

    public final BelsarioTextView titleTextView;
    public final BelsarioTextView subTitleTextView;

    public HeaderStackView(Context context) {
        this(context, null, 0);
    }

    public HeaderStackView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeaderStackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        titleTextView = new BelsarioTextView(context);
        // With no unit given, setTextSize reads the value as sp.
        titleTextView.setTextSize(20);
        subTitleTextView = new BelsarioTextView(context);
        addView(titleTextView);
        addView(subTitleTextView);
    }

    public void setLayoutOption(int option) {
        // Any value other than LAYOUT_TITLE shows the subtitle, so an unknown option behaves like
        // LAYOUT_TITLE_AND_SUBTITLE.
        subTitleTextView.setVisibility(option == LAYOUT_TITLE ? GONE : VISIBLE);
    }
}
