/*
 * Both methods pass their arguments unchanged to StyleHelper.getStyleResId and return its result.
 */
package tv.belsario.repackaged;

import android.content.Context;
import android.util.AttributeSet;

/**
 * {@link StyleHelper} under the names the track picker's views use.
 */
public class AttributeResolver {

    /**
     * Gives the same result as resolveStyleResId for the same arguments.
     */
    public static int resolve(int index, Context context, AttributeSet attrs, int[] styleable, int defStyleAttr) {
        return StyleHelper.getStyleResId(index, context, attrs, styleable, defStyleAttr);
    }

    public static int resolveStyleResId(int index, Context context, AttributeSet attrs, int[] styleable, int defStyleAttr) {
        return StyleHelper.getStyleResId(index, context, attrs, styleable, defStyleAttr);
    }
}
