/*
 * Holds a LessonActivity$7 and a Message so that, when run later, it passes both to
 * LessonActivity$7.access$200. The static create method is the only way to build one.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import android.os.Message;

final class LessonMessageRunnable implements Runnable {
    private final LessonActivity$7 owner;
    private final Message message;

    private LessonMessageRunnable(LessonActivity$7 owner, Message message) {
        this.owner = owner;
        this.message = message;
    }

    public static Runnable create(LessonActivity$7 owner, Message message) {
        return new LessonMessageRunnable(owner, message);
    }

    @Override
    public void run() {
        LessonActivity$7.access$200(owner, message);
    }

}
