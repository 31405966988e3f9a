/*
 * Routes a dialog's dismissal to CreateExamDetailActivity.access$1400, passing the held activity
 * and the dismissed DialogInterface along.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import android.content.DialogInterface;

final class CreateExamDismissListener implements DialogInterface.OnDismissListener {
    private final CreateExamDetailActivity activity;

    private CreateExamDismissListener(CreateExamDetailActivity createExamDetailActivity) {
        this.activity = createExamDetailActivity;
    }

    public static DialogInterface.OnDismissListener create(CreateExamDetailActivity createExamDetailActivity) {
        return new CreateExamDismissListener(createExamDetailActivity);
    }

    /**
     * Android calls this however the dialog closes, including after a cancel, so the handler runs
     * on every dismissal.
     */
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        CreateExamDetailActivity.access$1400(this.activity, dialogInterface);
    }
}
