package cc.bradetix.mengxiaozhuapp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * The mark in the corner of a lesson that overlaps another: a triangle in the paint colour over
 * the background. Type 1 fills the upper-right half, type 2 the lower-left half.
 */
public class ConflictMarkView extends View {

    private int type = 1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public ConflictMarkView(Context context) {
        super(context);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPaintColor(int color) {
        paint.setColor(color);
    }

    public void setCustomBackground(Drawable background) {
        setBackgroundDrawable(background);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        path.reset();
        if (type == 1) {
            path.moveTo(0, 0);
            path.lineTo(w, 0);
            path.lineTo(w, h);
        } else {
            path.moveTo(0, 0);
            path.lineTo(0, h);
            path.lineTo(w, h);
        }
        path.close();
        canvas.drawPath(path, paint);
    }
}
