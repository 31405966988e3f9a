/*
 * Calls CreateExamDetailActivity.access$1300 with the held activity and the dialog once Android
 * reports that dialog as shown, after its window is on screen.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import android.content.DialogInterface;

final class CreateExamPostShowListener implements DialogInterface.OnShowListener {
    private final CreateExamDetailActivity activity;

    private CreateExamPostShowListener(CreateExamDetailActivity createExamDetailActivity) {
        this.activity = createExamDetailActivity;
    }

    public static DialogInterface.OnShowListener create(CreateExamDetailActivity createExamDetailActivity) {
        return new CreateExamPostShowListener(createExamDetailActivity);
    }

    /**
     * Runs on every show, so showing the same dialog again repeats the handler.
     */
    @Override
    public void onShow(DialogInterface dialogInterface) {
        CreateExamDetailActivity.access$1300(this.activity, dialogInterface);
    }
}
