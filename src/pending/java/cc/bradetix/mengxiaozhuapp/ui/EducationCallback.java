/*
 * A stateless confirm callback that calls the static EducationActivity.access$700; because it
 * keeps no activity, one shared instance serves every caller.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import cc.bradetix.mengxiaozhuapp.callback.ConfirmCallback;

final class EducationCallback implements ConfirmCallback {
    private static final EducationCallback instance = new EducationCallback();

    private EducationCallback() {
    }

    public static ConfirmCallback create() {
        return instance;
    }

    @Override
    public void onConfirm() {
        EducationActivity.access$700();
    }
}
