/*
 * Packages a call to SettingActivity.access$300 for a given activity as a Runnable, so it can be
 * posted or run later rather than at once.
 */
package cc.bradetix.mengxiaozhuapp.ui;

final class SettingRunnable implements Runnable {
    private final SettingActivity activity;

    private SettingRunnable(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    public static Runnable create(SettingActivity settingActivity) {
        return new SettingRunnable(settingActivity);
    }

    @Override
    public void run() {
        SettingActivity.access$300(this.activity);
    }
}
