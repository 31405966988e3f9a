/*
 * Forwards dialog key events to CreateExamDetailActivity.access$600, the counterpart of
 * CreateExamKeyListener which uses access$800, and returns the handler's answer directly.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class CreateExamPostKeyListener implements DialogInterface.OnKeyListener {
    private final CreateExamDetailActivity activity;

    private CreateExamPostKeyListener(CreateExamDetailActivity createExamDetailActivity) {
        this.activity = createExamDetailActivity;
    }

    public static DialogInterface.OnKeyListener create(CreateExamDetailActivity createExamDetailActivity) {
        return new CreateExamPostKeyListener(createExamDetailActivity);
    }

    /**
     * A true result stops further handling of the key by the dialog; false lets default handling,
     * such as cancelling on back, go on.
     */
    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        return CreateExamDetailActivity.access$600(this.activity, dialogInterface, keyCode, keyEvent);
    }
}
