/*
 * Drawable that fills a horizontal bar of the given color and thickness across the full width of
 * its bounds, centered vertically.
 */
package tv.belsario.repackaged;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;

public class HorizontalLineDrawable extends GradientDrawable {

    private Paint paint;
    private float strokeWidth;

    public HorizontalLineDrawable(int color, float width) {
        super();
        paint = new Paint();
        paint.setColor(color);
        strokeWidth = width;
    }

    @Override
    public void draw(Canvas canvas) {
        // For example, bounds with centerY 20 and a width of 4 fill from y 18 to y 22.
        canvas.drawRect(getBounds().left, getBounds().centerY() - strokeWidth / 2, getBounds().right, getBounds().centerY() + strokeWidth / 2, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
