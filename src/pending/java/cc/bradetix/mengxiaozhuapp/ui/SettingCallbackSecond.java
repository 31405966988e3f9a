/*
 * Runs SettingActivity.access$400 for the bound activity when onConfirm is called, so a confirm
 * prompt given this callback leads to a different step from one given SettingCallbackFirst.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import cc.bradetix.mengxiaozhuapp.callback.ConfirmCallback;

final class SettingCallbackSecond implements ConfirmCallback {
    private final SettingActivity activity;

    private SettingCallbackSecond(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    public static ConfirmCallback create(SettingActivity settingActivity) {
        return new SettingCallbackSecond(settingActivity);
    }

    @Override
    public void onConfirm() {
        SettingActivity.access$400(this.activity);
    }
}
