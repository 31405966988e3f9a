/*
 * Keeps the score activity and, when the dialog's confirm action fires, passes it to the static
 * onCancelRegisterConfirmed. create is the only way to obtain one.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import cc.bradetix.mengxiaozhuapp.callback.ConfirmCallback;

/**
 * Confirm action of a dialog. All handling is in ScoreActivity.onCancelRegisterConfirmed.
 */
final class ScoreCancelRegisterCallback implements ConfirmCallback {
  private final ScoreActivity activity;

  private ScoreCancelRegisterCallback(ScoreActivity activity) {
    this.activity = activity;
  }

  public static ConfirmCallback create(ScoreActivity activity) {
    return new ScoreCancelRegisterCallback(activity);
  }

  @Override
  public void onConfirm() {
    ScoreActivity.onCancelRegisterConfirmed(activity);
  }
}
