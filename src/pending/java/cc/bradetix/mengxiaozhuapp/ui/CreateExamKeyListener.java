/*
 * Delegates key events on a dialog to CreateExamDetailActivity.access$800 and returns that
 * handler's result unchanged.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class CreateExamKeyListener implements DialogInterface.OnKeyListener {
    private final CreateExamDetailActivity activity;

    private CreateExamKeyListener(CreateExamDetailActivity createExamDetailActivity) {
        this.activity = createExamDetailActivity;
    }

    public static DialogInterface.OnKeyListener create(CreateExamDetailActivity createExamDetailActivity) {
        return new CreateExamKeyListener(createExamDetailActivity);
    }

    /**
     * Under the Android key-listener contract, returning true marks the key as consumed, so the
     * handler's boolean decides whether the dialog still processes keys such as back.
     */
    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        return CreateExamDetailActivity.access$800(this.activity, dialogInterface, keyCode, keyEvent);
    }
}
