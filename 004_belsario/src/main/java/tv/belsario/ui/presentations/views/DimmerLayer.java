package tv.belsario.ui.presentations.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/**
 * Darkens what is behind a bottom sheet, the more the further the sheet is up.
 */
public class DimmerLayer extends View {

    private static final float ALPHA_MAX = 0.6f;

    public DimmerLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        setAlpha(ALPHA_MAX);
    }

    /** The darkest the layer gets, with the sheet up. */
    public float getAlphaMax() {
        return ALPHA_MAX;
    }
}
