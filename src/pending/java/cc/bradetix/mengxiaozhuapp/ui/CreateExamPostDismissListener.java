/*
 * Sends a dialog's dismissal to CreateExamDetailActivity.access$1100, a different handler from the
 * one CreateExamDismissListener uses, so two dialogs can be given different dismiss handling.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import android.content.DialogInterface;

final class CreateExamPostDismissListener implements DialogInterface.OnDismissListener {
    private final CreateExamDetailActivity activity;

    private CreateExamPostDismissListener(CreateExamDetailActivity createExamDetailActivity) {
        this.activity = createExamDetailActivity;
    }

    public static DialogInterface.OnDismissListener create(CreateExamDetailActivity createExamDetailActivity) {
        return new CreateExamPostDismissListener(createExamDetailActivity);
    }

    /**
     * Receives the dismissed dialog itself and passes it on.
     */
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        CreateExamDetailActivity.access$1100(this.activity, dialogInterface);
    }
}
