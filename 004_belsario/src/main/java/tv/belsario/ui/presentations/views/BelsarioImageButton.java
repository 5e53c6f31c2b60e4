package tv.belsario.ui.presentations.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * The cards' image button; its look comes from the style attribute given.
 */
public class BelsarioImageButton extends ImageButton {

    public BelsarioImageButton(Context context) {
        super(context);
    }

    public BelsarioImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BelsarioImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
