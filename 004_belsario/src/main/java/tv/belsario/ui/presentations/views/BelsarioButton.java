/*
 * A Button subclass that adds no behaviour of its own; its constructors pass straight to Button's,
 * so it can be built in code or inflated from layout XML.
 */
package tv.belsario.ui.presentations.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The cards' button.
 */
public class BelsarioButton extends Button {

    public BelsarioButton(Context context) {
        super(context);
    }

    public BelsarioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BelsarioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
