/*
 * Confirmation callback that, once the user confirms, opens the stored string as a URI through
 * BaseActivity.openUri, using the activity it was created with. The static create method is the
 * only way to build one.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import cc.bradetix.mengxiaozhuapp.callback.ConfirmCallback;

final class ActivityAction implements ConfirmCallback {
    private final BaseActivity activity;
    private final String value;

    private ActivityAction(BaseActivity activity, String value) {
        this.activity = activity;
        this.value = value;
    }

    public static ConfirmCallback create(BaseActivity activity, String value) {
        return new ActivityAction(activity, value);
    }

    @Override
    public void onConfirm() {
        BaseActivity.openUri(activity, value);
    }

}
