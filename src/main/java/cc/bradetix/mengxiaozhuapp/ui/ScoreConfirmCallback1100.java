package cc.bradetix.mengxiaozhuapp.ui;

import cc.bradetix.mengxiaozhuapp.callback.ConfirmCallback;

/**
 * Confirm action of a dialog. All handling is in ScoreActivity.onConfirmed1100.
 */
final class ScoreConfirmCallback1100 implements ConfirmCallback {
  private final ScoreActivity activity;

  private ScoreConfirmCallback1100(ScoreActivity activity) {
    this.activity = activity;
  }

  public static ConfirmCallback create(ScoreActivity activity) {
    return new ScoreConfirmCallback1100(activity);
  }

  @Override
  public void onConfirm() {
    ScoreActivity.onConfirmed1100(activity);
  }
}
