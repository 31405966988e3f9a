/*
 * Forwards a dialog dismissal to LessonActivity.access$1800, passing the activity captured by
 * create and the dismissed dialog.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import android.content.DialogInterface;

final class LessonDismissListener implements DialogInterface.OnDismissListener {
    private final LessonActivity activity;

    private LessonDismissListener(LessonActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnDismissListener create(LessonActivity activity) {
        return new LessonDismissListener(activity);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        LessonActivity.access$1800(activity, dialogInterface);
    }

}
