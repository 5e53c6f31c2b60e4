package tv.belsario.ui.presentations.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The cards' text view; a typeface can be given by family name.
 */
public class BelsarioTextView extends TextView {

    public BelsarioTextView(Context context) {
        super(context);
    }

    public BelsarioTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BelsarioTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Uses the typeface of that family name, such as "sans-serif-medium". */
    public void setTypeface(String familyName) {
        if (familyName != null) {
            setTypeface(Typeface.create(familyName, Typeface.NORMAL));
        }
    }
}
