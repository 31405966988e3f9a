/*
 * Turns a confirm action into a call to CreateExamDetailActivity.access$400 for the activity it
 * was built with; the second and third callbacks have the same shape but each bind a different
 * handler.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import cc.bradetix.mengxiaozhuapp.callback.ConfirmCallback;

final class CreateExamFirstCallback implements ConfirmCallback {
    private final CreateExamDetailActivity activity;

    private CreateExamFirstCallback(CreateExamDetailActivity createExamDetailActivity) {
        this.activity = createExamDetailActivity;
    }

    public static ConfirmCallback create(CreateExamDetailActivity createExamDetailActivity) {
        return new CreateExamFirstCallback(createExamDetailActivity);
    }

    @Override
    public void onConfirm() {
        CreateExamDetailActivity.access$400(this.activity);
    }
}
