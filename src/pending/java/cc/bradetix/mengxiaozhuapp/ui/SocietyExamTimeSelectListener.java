/*
 * Forwards the index chosen in SelectSocietyExamTimeDialog to SocietyExamDetailActivity.access$300
 * together with the activity given at creation.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import cc.bradetix.mengxiaozhuapp.dialog.SelectSocietyExamTimeDialog;

final class SocietyExamTimeSelectListener implements SelectSocietyExamTimeDialog.ExamTimeSelectListener {
    private final SocietyExamDetailActivity activity;

    private SocietyExamTimeSelectListener(SocietyExamDetailActivity societyExamDetailActivity) {
        this.activity = societyExamDetailActivity;
    }

    public static SelectSocietyExamTimeDialog.ExamTimeSelectListener create(SocietyExamDetailActivity societyExamDetailActivity) {
        return new SocietyExamTimeSelectListener(societyExamDetailActivity);
    }

    /**
     * The index reaches the handler unchecked, so handling any out-of-range value is left to the
     * handler.
     */
    @Override
    public void onSelected(int index) {
        SocietyExamDetailActivity.access$300(this.activity, index);
    }
}
