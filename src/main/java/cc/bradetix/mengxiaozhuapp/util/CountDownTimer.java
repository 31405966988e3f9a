/*
 * Runs a countdown through a Handler. start records an absolute end time on the elapsed-realtime
 * clock and posts a message. Each handled message then calls onFinish once the end is reached, or
 * calls onTick with the time left and posts itself again. cancel removes pending messages, so no
 * later callback runs. start, cancel and the message handling all hold the timer's own lock.
 */
package cc.bradetix.mengxiaozhuapp.util;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

public abstract class CountDownTimer {

    private final long millisInFuture;
    private final long countDownInterval;
    private long stopTimeInFuture;

    CountDownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public synchronized final CountDownTimer start() {
        // A zero or negative duration calls onFinish at once on the caller's thread, with no
        // onTick.
        if (millisInFuture <= 0) {
            onFinish();
        } else {
            // elapsedRealtime keeps counting through deep sleep and ignores wall-clock changes.
            stopTimeInFuture = SystemClock.elapsedRealtime() + millisInFuture;
            handler.sendMessage(handler.obtainMessage(1));
        }
        return this;
    }

    public synchronized final void cancel() {
        handler.removeMessages(1);
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the timer, so both
     * callbacks run on that thread.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            synchronized (CountDownTimer.this) {
                final long millisLeft = stopTimeInFuture - SystemClock.elapsedRealtime();
                if (millisLeft <= 0) {
                    // finished: no further ticks are scheduled
                    onFinish();
                } else {
                    long lastTickStart = SystemClock.elapsedRealtime();
                    onTick(millisLeft);
                    // Aims at the next interval boundary after the tick started, minus the time
                    // spent in onTick. Example: interval 1000 and an onTick taking 300 ms give a
                    // delay of 700. An onTick taking 2300 ms gives -1300, which is raised by 1000
                    // twice to 700, skipping the missed ticks.
                    long delay = lastTickStart + countDownInterval - SystemClock.elapsedRealtime();
                    while(delay < 0)  delay += countDownInterval;
                    sendMessageDelayed(obtainMessage(1), delay);
                }
            }
        }
    };

}
