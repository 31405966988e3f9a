/*
 * Confirm callback that triggers SettingActivity.access$200 for the held activity;
 * SettingCallbackSecond has the same shape but calls access$400.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import cc.bradetix.mengxiaozhuapp.callback.ConfirmCallback;

final class SettingCallbackFirst implements ConfirmCallback {
    private final SettingActivity activity;

    private SettingCallbackFirst(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    public static ConfirmCallback create(SettingActivity settingActivity) {
        return new SettingCallbackFirst(settingActivity);
    }

    /**
     * The call takes no arguments, so the handler works only from activity state.
     */
    @Override
    public void onConfirm() {
        SettingActivity.access$200(this.activity);
    }
}
