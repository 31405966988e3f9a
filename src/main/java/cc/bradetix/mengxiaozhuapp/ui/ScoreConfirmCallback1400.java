package cc.bradetix.mengxiaozhuapp.ui;

import cc.bradetix.mengxiaozhuapp.callback.ConfirmCallback;

/**
 * Confirm action of a dialog. The work is done in ScoreActivity.onConfirmed1400.
 */
final class ScoreConfirmCallback1400 implements ConfirmCallback {
  private final ScoreActivity activity;

  private ScoreConfirmCallback1400(ScoreActivity activity) {
    this.activity = activity;
  }

  public static ConfirmCallback create(ScoreActivity activity) {
    return new ScoreConfirmCallback1400(activity);
  }

  @Override
  public void onConfirm() {
    ScoreActivity.onConfirmed1400(activity);
  }
}
