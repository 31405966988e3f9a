/*
 * Wraps a SplashActivity in a Runnable whose run passes it to SplashActivity.access$700, so that
 * step can be scheduled as a task instead of being called directly.
 */
package cc.bradetix.mengxiaozhuapp.ui;

final class SplashRunnable implements Runnable {
    private final SplashActivity activity;

    private SplashRunnable(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    public static Runnable create(SplashActivity splashActivity) {
        return new SplashRunnable(splashActivity);
    }

    @Override
    public void run() {
        SplashActivity.access$700(this.activity);
    }
}
