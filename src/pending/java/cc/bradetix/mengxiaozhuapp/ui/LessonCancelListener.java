/*
 * Sends a dialog cancellation to LessonActivity.access$1600 together with the held activity and
 * the canceled dialog.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import android.content.DialogInterface;

final class LessonCancelListener implements DialogInterface.OnCancelListener {
    private final LessonActivity activity;

    private LessonCancelListener(LessonActivity lessonActivity) {
        this.activity = lessonActivity;
    }

    public static DialogInterface.OnCancelListener create(LessonActivity lessonActivity) {
        return new LessonCancelListener(lessonActivity);
    }

    /**
     * Android fires this only on cancel, such as the back key or an outside touch, not on a plain
     * dismiss.
     */
    @Override
    public void onCancel(DialogInterface dialogInterface) {
        LessonActivity.access$1600(this.activity, dialogInterface);
    }
}
