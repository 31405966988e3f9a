/*
 * Runs CreateExamDetailActivity.access$700 for the bound activity when confirmed, alongside the
 * callbacks that call access$400 and access$1500 through the same ConfirmCallback interface.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import cc.bradetix.mengxiaozhuapp.callback.ConfirmCallback;

final class CreateExamThirdCallback implements ConfirmCallback {
    private final CreateExamDetailActivity activity;

    private CreateExamThirdCallback(CreateExamDetailActivity createExamDetailActivity) {
        this.activity = createExamDetailActivity;
    }

    public static ConfirmCallback create(CreateExamDetailActivity createExamDetailActivity) {
        return new CreateExamThirdCallback(createExamDetailActivity);
    }

    @Override
    public void onConfirm() {
        CreateExamDetailActivity.access$700(this.activity);
    }
}
