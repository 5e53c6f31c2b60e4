package tv.belsario.ui.presentations.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Shown while an image or a step is on its way.
 */
public class BelsarioLoadingSpinner extends ProgressBar {

    public BelsarioLoadingSpinner(Context context) {
        super(context);
        setIndeterminate(true);
    }

    public BelsarioLoadingSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
