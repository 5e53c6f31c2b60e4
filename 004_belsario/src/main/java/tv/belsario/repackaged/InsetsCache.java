package tv.belsario.repackaged;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.Insets;

/**
 * The card host's system bar insets, as it last got them, for the cards to pad themselves with.
 */
public class InsetsCache {

    private static Insets cachedInsets;

    public static synchronized Insets getCachedInsets() {
        return cachedInsets;
    }

    public static synchronized void update(Insets insets) {
        cachedInsets = insets;
    }

    /**
     * Pads the view by the given amounts plus, on each side asked for, the cached inset.
     *
     * @param clipToPadding whether a view group keeps its children inside the padding
     */
    public static void applyInsets(View view, int left, int top, int right, int bottom,
                                   boolean insetLeft, boolean insetTop, boolean insetRight, boolean insetBottom,
                                   boolean clipToPadding) {
        Insets insets = getCachedInsets();
        if (view == null || insets == null) {
            return;
        }
        view.setPadding(left + (insetLeft ? insets.left : 0), top + (insetTop ? insets.top : 0),
                right + (insetRight ? insets.right : 0), bottom + (insetBottom ? insets.bottom : 0));
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).setClipToPadding(clipToPadding);
        }
    }
}
