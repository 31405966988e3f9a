/*
 * Hands every touch to a GestureDetector instead of TextView's own handling, and reports a single
 * tap and a long press to two separate listeners together with the MotionEvent, so the caller can
 * use where the finger was.
 */
package cc.bradetix.mengxiaozhuapp.widget;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * A lesson cell of the timetable: reports a tap and a long press with the touch event.
 */
public class LessonTextView extends TextView {

    private OnLessonTouchListener onLessonTouchListener;
    private OnLessonLongClickListener onLessonLongClickListener;
    private final GestureDetector detector;

    public LessonTextView(Context context) {
        super(context);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true for the down event lets the detector receive the rest of the
                // gesture; otherwise no tap or long press would be reported.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (onLessonTouchListener != null) {
                    onLessonTouchListener.onLessonTouch(LessonTextView.this, e);
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (onLessonLongClickListener != null) {
                    onLessonLongClickListener.onLessonLongClick(LessonTextView.this, e);
                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // TextView's own touch handling is not called, so a plain click listener set on this view
        // is not triggered by touches.
        return detector.onTouchEvent(event);
    }

    public void setOnLessonTouchListener(OnLessonTouchListener listener) {
        onLessonTouchListener = listener;
    }

    public void setOnLessonLongClickListener(OnLessonLongClickListener listener) {
        onLessonLongClickListener = listener;
    }

    public interface OnLessonTouchListener {
        void onLessonTouch(View view, MotionEvent event);
    }

    public interface OnLessonLongClickListener {
        void onLessonLongClick(View view, MotionEvent event);
    }
}
