/*
 * Binds a confirm action to LessonActivity.access$1500 for the held activity, so that step runs
 * only when the prompt's owner calls onConfirm.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import cc.bradetix.mengxiaozhuapp.callback.ConfirmCallback;

final class LessonSecondCallback implements ConfirmCallback {
    private final LessonActivity activity;

    private LessonSecondCallback(LessonActivity lessonActivity) {
        this.activity = lessonActivity;
    }

    public static ConfirmCallback create(LessonActivity lessonActivity) {
        return new LessonSecondCallback(lessonActivity);
    }

    @Override
    public void onConfirm() {
        LessonActivity.access$1500(this.activity);
    }
}
