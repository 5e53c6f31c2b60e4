package tv.belsario.ui.presentations.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The grip bar at the top of a bottom sheet, showing that it can be dragged.
 */
public class DraggableIdentificationView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public DraggableIdentificationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        paint.setColor(Color.GRAY);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension((int) (40 * density), (int) (20 * density));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = 4 * density;
        float top = (getHeight() - height) / 2;
        canvas.drawRoundRect(0, top, getWidth(), top + height, height / 2, height / 2, paint);
    }

    /** Redraws the bar as the sheet moves. */
    public void refresh() {
        invalidate();
    }
}
