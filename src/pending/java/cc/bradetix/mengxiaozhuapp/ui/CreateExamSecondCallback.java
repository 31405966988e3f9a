/*
 * Maps a confirm action to CreateExamDetailActivity.access$1500 for the bound activity; the first
 * and third callbacks call other handlers, so each confirm prompt given one of them leads to its
 * own step.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import cc.bradetix.mengxiaozhuapp.callback.ConfirmCallback;

final class CreateExamSecondCallback implements ConfirmCallback {
    private final CreateExamDetailActivity activity;

    private CreateExamSecondCallback(CreateExamDetailActivity createExamDetailActivity) {
        this.activity = createExamDetailActivity;
    }

    public static ConfirmCallback create(CreateExamDetailActivity createExamDetailActivity) {
        return new CreateExamSecondCallback(createExamDetailActivity);
    }

    @Override
    public void onConfirm() {
        CreateExamDetailActivity.access$1500(this.activity);
    }
}
