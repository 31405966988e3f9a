/*
 * Fills an anti-aliased white triangle, apex at the top middle and base along the bottom edge,
 * rebuilt from the current size on each draw.
 */
package cc.bradetix.mengxiaozhuapp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/**
 * The white triangle pointing up above a pop-up list.
 */
public class TriangularView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public TriangularView(Context context) {
        super(context);
        paint.setColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Reset each draw so the path keeps no earlier triangle; for 40×20 the points are (20,0),
        // (40,20), (0,20).
        path.reset();
        path.moveTo(getWidth() / 2f, 0);
        path.lineTo(getWidth(), getHeight());
        path.lineTo(0, getHeight());
        path.close();
        canvas.drawPath(path, paint);
    }
}
