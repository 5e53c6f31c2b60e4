package tv.belsario.repackaged;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

/**
 * Reads a style reference from a view's attributes.
 */
public class StyleHelper {

    /**
     * @param index     the attribute's index in the styleable
     * @param styleable the styleable the view reads
     * @return the style the attribute names, from the XML or the default style; 0 when none
     */
    public static int getStyleResId(int index, Context context, AttributeSet attrs, int[] styleable, int defStyleAttr) {
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, styleable, defStyleAttr, 0);
        try {
            return array.getResourceId(index, 0);
        } finally {
            array.recycle();
        }
    }
}
