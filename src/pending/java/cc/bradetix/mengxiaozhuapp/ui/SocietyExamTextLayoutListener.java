/*
 * Calls the static SocietyExamDetailActivity.access$400 with a TextView and an int array on every
 * global layout pass, the same pattern CreateExamTextLayoutListener follows for
 * CreateExamDetailActivity.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import android.view.ViewTreeObserver;
import android.widget.TextView;

final class SocietyExamTextLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final TextView textView;
    private final int[] values;

    private SocietyExamTextLayoutListener(TextView textView, int[] values) {
        this.textView = textView;
        this.values = values;
    }

    public static ViewTreeObserver.OnGlobalLayoutListener create(TextView textView, int[] values) {
        return new SocietyExamTextLayoutListener(textView, values);
    }

    /**
     * Global layout fires repeatedly, so the handler runs after each layout change for as long as
     * this listener stays registered.
     */
    @Override
    public void onGlobalLayout() {
        SocietyExamDetailActivity.access$400(this.textView, this.values);
    }
}
