/*
 * Forwards confirmation of a ConfirmCallback prompt to PlanDetailEditActivity.onConfirmed1900 for
 * the activity captured at creation; the callback holds no other state.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import cc.bradetix.mengxiaozhuapp.callback.ConfirmCallback;

final class PlanDetailConfirmCallback1900 implements ConfirmCallback {
  private final PlanDetailEditActivity activity;

  private PlanDetailConfirmCallback1900(PlanDetailEditActivity activity) {
    this.activity = activity;
  }

  public static ConfirmCallback create(PlanDetailEditActivity activity) {
    return new PlanDetailConfirmCallback1900(activity);
  }

  @Override
  public void onConfirm() {
    PlanDetailEditActivity.onConfirmed1900(activity);
  }
}
