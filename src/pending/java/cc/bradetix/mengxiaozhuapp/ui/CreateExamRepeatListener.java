/*
 * Passes the index chosen in SelectExamPlanRepeatDialog to CreateExamDetailActivity.access$1200
 * along with the stored activity.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import cc.bradetix.mengxiaozhuapp.dialog.SelectExamPlanRepeatDialog;

final class CreateExamRepeatListener implements SelectExamPlanRepeatDialog.RepeatSelectListener {
    private final CreateExamDetailActivity activity;

    private CreateExamRepeatListener(CreateExamDetailActivity createExamDetailActivity) {
        this.activity = createExamDetailActivity;
    }

    public static SelectExamPlanRepeatDialog.RepeatSelectListener create(CreateExamDetailActivity createExamDetailActivity) {
        return new CreateExamRepeatListener(createExamDetailActivity);
    }

    /**
     * The index is forwarded without a range check, so the handler has to cope with any value the
     * dialog reports.
     */
    @Override
    public void onSelected(int index) {
        CreateExamDetailActivity.access$1200(this.activity, index);
    }
}
