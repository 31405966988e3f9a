/*
 * Notifies CreateExamDetailActivity.access$1000 when a dialog is shown, giving it the activity and
 * the shown dialog; CreateExamPostShowListener does the same with access$1300.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import android.content.DialogInterface;

final class CreateExamShowListener implements DialogInterface.OnShowListener {
    private final CreateExamDetailActivity activity;

    private CreateExamShowListener(CreateExamDetailActivity createExamDetailActivity) {
        this.activity = createExamDetailActivity;
    }

    public static DialogInterface.OnShowListener create(CreateExamDetailActivity createExamDetailActivity) {
        return new CreateExamShowListener(createExamDetailActivity);
    }

    /**
     * Android calls this each time the dialog appears.
     */
    @Override
    public void onShow(DialogInterface dialogInterface) {
        CreateExamDetailActivity.access$1000(this.activity, dialogInterface);
    }
}
