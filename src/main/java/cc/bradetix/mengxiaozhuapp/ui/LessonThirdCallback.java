/*
 * Turns a confirm action into a call to the activity's onUpdateRequested, so a confirmation prompt
 * can trigger it without holding the activity itself.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import cc.bradetix.mengxiaozhuapp.callback.ConfirmCallback;

final class LessonThirdCallback implements ConfirmCallback {
    private final LessonActivity activity;

    private LessonThirdCallback(LessonActivity lessonActivity) {
        this.activity = lessonActivity;
    }

    /**
     * Returns a fresh instance on every call.
     */
    public static ConfirmCallback create(LessonActivity lessonActivity) {
        return new LessonThirdCallback(lessonActivity);
    }

    @Override
    public void onConfirm() {
        this.activity.onUpdateRequested();
    }
}
