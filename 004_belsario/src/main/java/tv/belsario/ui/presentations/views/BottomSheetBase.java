package tv.belsario.ui.presentations.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;

/**
 * A sheet that slides up from the bottom with some content; its listener hears when it is
 * hidden.
 */
public abstract class BottomSheetBase extends FrameLayout {

    public interface Listener {
        void onHidden();
    }

    private Listener listener;

    public BottomSheetBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public Listener getListener() {
        return listener;
    }

    public abstract void setContentView(@LayoutRes int layoutResID);

    /** Brings the sheet up. */
    public abstract void expand();
}
