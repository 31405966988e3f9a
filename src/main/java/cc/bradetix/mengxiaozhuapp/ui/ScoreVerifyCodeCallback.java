/*
 * Hands a dialog's confirm action to the static ScoreActivity.onVerifyCodeConfirmed, passing the
 * activity captured by create, because that handler needs the screen it acts on.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import cc.bradetix.mengxiaozhuapp.callback.ConfirmCallback;

/**
 * Confirm action of a dialog. The work is done in ScoreActivity.onVerifyCodeConfirmed.
 */
final class ScoreVerifyCodeCallback implements ConfirmCallback {
  private final ScoreActivity activity;

  private ScoreVerifyCodeCallback(ScoreActivity activity) {
    this.activity = activity;
  }

  public static ConfirmCallback create(ScoreActivity activity) {
    return new ScoreVerifyCodeCallback(activity);
  }

  @Override
  public void onConfirm() {
    ScoreActivity.onVerifyCodeConfirmed(activity);
  }
}
