/*
 * Forwards confirmation of a ConfirmCallback prompt to PlanDetailEditActivity.onConfirmed600 for
 * the activity captured at creation; the callback holds no other state.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import cc.bradetix.mengxiaozhuapp.callback.ConfirmCallback;

final class PlanDetailConfirmCallback600 implements ConfirmCallback {
  private final PlanDetailEditActivity activity;

  private PlanDetailConfirmCallback600(PlanDetailEditActivity activity) {
    this.activity = activity;
  }

  public static ConfirmCallback create(PlanDetailEditActivity activity) {
    return new PlanDetailConfirmCallback600(activity);
  }

  @Override
  public void onConfirm() {
    PlanDetailEditActivity.onConfirmed600(activity);
  }
}
