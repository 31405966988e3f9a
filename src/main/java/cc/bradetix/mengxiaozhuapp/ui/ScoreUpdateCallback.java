/*
 * Turns confirmation of a ConfirmCallback prompt into a call to tryUpdate on the ScoreActivity
 * captured at creation.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import cc.bradetix.mengxiaozhuapp.callback.ConfirmCallback;

final class ScoreUpdateCallback implements ConfirmCallback {
  private final ScoreActivity activity;

  private ScoreUpdateCallback(ScoreActivity activity) {
    this.activity = activity;
  }

  public static ConfirmCallback create(ScoreActivity activity) {
    return new ScoreUpdateCallback(activity);
  }

  @Override
  public void onConfirm() {
    // An instance method on the activity, not a static helper.
    activity.tryUpdate();
  }
}
