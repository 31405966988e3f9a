/*
 * Draws a filled, anti-aliased circle centred in the view, with a radius of half the measured
 * width, in a color that setColor replaces before triggering a redraw.
 */
package cc.bradetix.mengxiaozhuapp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CircleView extends View {

    private Paint paint;
    private int color = Color.parseColor("#FF9B75");

    public CircleView(Context context) {
        super(context);
        initPaint();
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public CircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setAntiAlias(true);
        paint.setColor(color);

        // For a 100x60 view the centre is (50, 30) and the radius is 50, because the radius
        // follows the width only.
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // 画一个内切圆
        canvas.drawCircle(width / 2, height / 2, width / 2, paint);
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
        // invalidate schedules onDraw, so the new color shows without waiting for another layout.
        invalidate();
    }
}
