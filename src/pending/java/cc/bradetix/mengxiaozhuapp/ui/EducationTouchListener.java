/*
 * Forwards touch events to the static EducationActivity.access$600 and returns its result; being
 * stateless, a single shared instance is reused for all views.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import android.view.MotionEvent;
import android.view.View;

final class EducationTouchListener implements View.OnTouchListener {
    private static final EducationTouchListener instance = new EducationTouchListener();

    private EducationTouchListener() {
    }

    public static View.OnTouchListener create() {
        return instance;
    }

    /**
     * Returning true tells Android the touch was consumed.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return EducationActivity.access$600(view, motionEvent);
    }
}
