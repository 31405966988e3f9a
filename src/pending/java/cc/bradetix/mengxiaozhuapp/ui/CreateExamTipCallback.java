/*
 * Hands the cancel click of a TipDialog to CreateExamDetailActivity.access$500 for the stored
 * activity; the click carries no arguments, so the handler must read any state it needs from the
 * activity.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import cc.bradetix.mengxiaozhuapp.dialog.TipDialog;

final class CreateExamTipCallback implements TipDialog.CancelClickListener {
    private final CreateExamDetailActivity activity;

    private CreateExamTipCallback(CreateExamDetailActivity createExamDetailActivity) {
        this.activity = createExamDetailActivity;
    }

    public static TipDialog.CancelClickListener create(CreateExamDetailActivity createExamDetailActivity) {
        return new CreateExamTipCallback(createExamDetailActivity);
    }

    @Override
    public void onCancelClick() {
        CreateExamDetailActivity.access$500(this.activity);
    }
}
