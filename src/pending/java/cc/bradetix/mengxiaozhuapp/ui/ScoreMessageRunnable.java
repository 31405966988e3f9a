/*
 * Captures an owner of type ScoreActivity$5 and an android.os.Message, then on run passes both to
 * ScoreActivity$5.access$200, so the message is handled on whatever thread runs this task.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import android.os.Message;

final class ScoreMessageRunnable implements Runnable {
    private final ScoreActivity$5 owner;
    private final Message message;

    private ScoreMessageRunnable(ScoreActivity$5 owner, Message message) {
        this.owner = owner;
        this.message = message;
    }

    public static Runnable create(ScoreActivity$5 owner, Message message) {
        return new ScoreMessageRunnable(owner, message);
    }

    @Override
    public void run() {
        ScoreActivity$5.access$200(this.owner, this.message);
    }
}
