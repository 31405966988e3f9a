/*
 * Plays a GIF decoded once at construction from a raw resource chosen by screen density, scaled to
 * fill the measured width. onMeasure derives the scale and height from the movie's size, onLayout
 * records the horizontal offset and whether the view is visible, and onDraw draws the frame for
 * the current time. After start, each draw moves the time forward and posts another redraw while
 * the view is visible, so playback loops.
 */
package cc.bradetix.mengxiaozhuapp.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import cc.bradetix.mengxiaozhuapp.R;

import java.io.IOException;
import java.io.InputStream;

import org.xutils.common.util.LogUtil;

public class GifView extends View {

    private Movie movie;

    private long startTime;
    int currentTime;
    boolean playing;
    float scale;
    int gifWidth;
    int gifHeight;
    boolean visible;
    float offsetX;
    float offsetY;

    public GifView(Context context) {
        super(context);
        init(context);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GifView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setFocusable(true);
        // Screen density in dpi; 480 and above uses the 3x asset
        int density = (int) (getResources().getDisplayMetrics().density * 160);
        LogUtil.e("densityDpi=" + density);
        InputStream gifStream;
        if (density >= 480) {
            gifStream = context.getResources().openRawResource(R.raw.gif_count_down_3x);
        } else {
            gifStream = context.getResources().openRawResource(R.raw.gif_count_down_2x);
        }
        // The stream is closed in finally whether decoding succeeds or fails; movie can still be
        // null, and measuring and drawing both check for that.
        try {
            movie = Movie.decodeStream(gifStream);
        } finally {
            try {
                gifStream.close();
            } catch (IOException e) {
                LogUtil.e("close gif stream failed", e);
            }
        }
        playing = false;
        currentTime = 0;

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (movie != null) {

            int movieWidth = movie
                    .width();
            int movieHeight = movie
                    .height();

            int widthSize = MeasureSpec.getSize(widthMeasureSpec);

            // The scale works out to widthSize / movieWidth: a 200 px wide GIF in a 600 px spec
            // gives 3.0, so a 100 px height becomes 300.
            scale = (float) 1 / ((float) movieWidth / (float) widthSize);
            gifWidth = widthSize;
            gifHeight = (int) ((float) movieHeight * scale);

            setMeasuredDimension(gifWidth, gifHeight);
        } else {
            // Without a movie the view takes its minimum size and draws nothing.
            setMeasuredDimension(getSuggestedMinimumWidth(), getSuggestedMinimumHeight());
        }


    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Centres the GIF horizontally; since gifWidth comes from the width spec, this is 0 when
        // the view gets the width it measured.
        offsetX = (getWidth() - gifWidth) / 2.0f;
        offsetY = top;
        // Visibility is sampled only here, so postInvalidateIfVisible goes by the value from the
        // last layout pass.
        visible = getVisibility() == VISIBLE;

    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie != null) {
            // While playing, each frame updates the time and schedules the next frame; otherwise
            // the frame at currentTime stays, which is 0 until start is called.
            if (playing) {
                updateTime();
                drawMovie(canvas);
                postInvalidateIfVisible();
            } else {
                drawMovie(canvas);
            }
        }
    }

    @SuppressLint("NewApi")
    private void postInvalidateIfVisible() {
        if (visible) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // From API 16 on, the redraw is timed to the next display frame; older versions
                // invalidate directly.
                postInvalidateOnAnimation();
            } else {
                invalidate();
            }
        }


    }

    private void updateTime() {
        long curTime = SystemClock.uptimeMillis();
        // A startTime of 0 marks the first frame after start, and elapsed time is counted from
        // there.
        if (startTime == 0) {
            startTime = curTime;
        }

        int duration = movie
                .duration();
        // A reported duration of 0 is replaced by 2000 ms, which keeps the modulo below from
        // dividing by zero.
        if (duration == 0) {
            duration = 2000;
        }

        // Elapsed time wraps at the duration: 4500 ms into a 2000 ms GIF shows frame time 500.
        currentTime = (int) ((curTime - startTime) % duration);

    }

    private void drawMovie(Canvas canvas) {
        movie.setTime(currentTime);
        // The canvas is scaled, so the x offset is divided by scale to land at offsetX in view
        // pixels.
        canvas.save(Canvas.MATRIX_SAVE_FLAG);
        canvas.scale(scale, scale);
        movie.draw(canvas, offsetX / scale, 0f);
        canvas.restore();
    }

    public void start() {
        // Calls made while already playing return at once, so the loop keeps its start time.
        if (playing) {
            return;
        }
        startTime = 0;
        playing = true;
        postInvalidateIfVisible();
    }
}
