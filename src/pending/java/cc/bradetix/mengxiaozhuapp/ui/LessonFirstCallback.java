/*
 * Confirm callback that runs LessonActivity.access$1300 for the activity given to create;
 * LessonSecondCallback and LessonThirdCallback bind other handlers through the same interface.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import cc.bradetix.mengxiaozhuapp.callback.ConfirmCallback;

final class LessonFirstCallback implements ConfirmCallback {
    private final LessonActivity activity;

    private LessonFirstCallback(LessonActivity lessonActivity) {
        this.activity = lessonActivity;
    }

    public static ConfirmCallback create(LessonActivity lessonActivity) {
        return new LessonFirstCallback(lessonActivity);
    }

    @Override
    public void onConfirm() {
        LessonActivity.access$1300(this.activity);
    }
}
