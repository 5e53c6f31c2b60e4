package tv.belsario.ui.presentations.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/**
 * A veil over a bottom sheet's content that thickens as the sheet goes down out of sight.
 */
public class BlurLayer extends View {

    public BlurLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        setAlpha(0f);
        setClickable(false);
    }

    /** Follows the sheet: clear while the sheet is in place, opaque once it has slid away. */
    public void refresh() {
        View sheet = (View) getParent().getParent();
        float hidden = sheet.getHeight() > 0 ? Math.min(1f, sheet.getTranslationY() / sheet.getHeight()) : 0f;
        setAlpha(Math.max(0f, hidden));
    }
}
