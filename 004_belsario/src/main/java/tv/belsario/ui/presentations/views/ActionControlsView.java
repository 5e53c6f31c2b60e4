package tv.belsario.ui.presentations.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * The action button row at the foot of a card: the confirm button.
 */
public class ActionControlsView extends LinearLayout {

    /** The confirm button fills the row. */
    public static final int LAYOUT_FULL_WIDTH = 0;
    /** The confirm button keeps its own width, at the end of the row. */
    public static final int LAYOUT_WRAPPED = 1;

    private final BelsarioButton confirmActionButton;

    public ActionControlsView(Context context) {
        this(context, null);
    }

    public ActionControlsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        confirmActionButton = new BelsarioButton(context);
        addView(confirmActionButton, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setLayoutOption(int option) {
        LayoutParams params = (LayoutParams) confirmActionButton.getLayoutParams();
        params.width = option == LAYOUT_WRAPPED ? LayoutParams.WRAP_CONTENT : LayoutParams.MATCH_PARENT;
        setGravity(option == LAYOUT_WRAPPED ? Gravity.END : Gravity.CENTER_HORIZONTAL);
        confirmActionButton.setLayoutParams(params);
    }

    public Button getConfirmActionButton() {
        return confirmActionButton;
    }
}
