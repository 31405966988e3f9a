package cc.bradetix.mengxiaozhuapp.util;

import android.app.Activity;

/**
 * A countdown that a screen runs (ticks on the main thread).
 */
public abstract class CountDownBase extends CountDownTimer {

    public CountDownBase(Activity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
