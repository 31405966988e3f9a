/*
 * On each global layout pass, hands a TextView and an int array to the static
 * CreateExamDetailActivity.access$1600; no activity is held.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import android.view.ViewTreeObserver;
import android.widget.TextView;

final class CreateExamTextLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final TextView textView;
    /**
     * The same array object goes out on every call, so anything the handler writes into it is
     * still there on the next layout pass.
     */
    private final int[] values;

    private CreateExamTextLayoutListener(TextView textView, int[] values) {
        this.textView = textView;
        this.values = values;
    }

    public static ViewTreeObserver.OnGlobalLayoutListener create(TextView textView, int[] values) {
        return new CreateExamTextLayoutListener(textView, values);
    }

    @Override
    public void onGlobalLayout() {
        CreateExamDetailActivity.access$1600(this.textView, this.values);
    }
}
