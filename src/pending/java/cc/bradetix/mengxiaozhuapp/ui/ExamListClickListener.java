/*
 * Relays view clicks to ExamListActivity.access$300 along with the clicked view, so one listener
 * can serve several views and the handler learns which one was tapped.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import android.view.View;

final class ExamListClickListener implements View.OnClickListener {
    private final ExamListActivity activity;

    private ExamListClickListener(ExamListActivity examListActivity) {
        this.activity = examListActivity;
    }

    public static View.OnClickListener create(ExamListActivity examListActivity) {
        return new ExamListClickListener(examListActivity);
    }

    @Override
    public void onClick(View view) {
        ExamListActivity.access$300(this.activity, view);
    }
}
