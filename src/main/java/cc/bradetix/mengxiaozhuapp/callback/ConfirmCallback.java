/*
 * Callback that NoLoginTipDialog and NoticeTipDialog call after dismissing themselves on OK.
 */
package cc.bradetix.mengxiaozhuapp.callback;

public interface ConfirmCallback {
    void onConfirm();
}
