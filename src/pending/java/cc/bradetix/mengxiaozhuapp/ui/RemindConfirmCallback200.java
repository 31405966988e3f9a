/*
 * Holds a plan and its time from creation and, when the prompt is confirmed, passes the activity,
 * plan and time to RemindActivity.onConfirm200.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import cc.bradetix.mengxiaozhuapp.callback.ConfirmCallback;
import cc.bradetix.mengxiaozhuapp.model.NewPlan;

final class RemindConfirmCallback200 implements ConfirmCallback {
  private final RemindActivity activity;

  private final NewPlan plan;

  /**
   * A primitive copy taken at creation, so later changes to the source value never reach this
   * callback, whereas the NewPlan is shared by reference.
   */
  private final long planTime;

  private RemindConfirmCallback200(RemindActivity activity, NewPlan plan, long planTime) {
    this.activity = activity;
    this.plan = plan;
    this.planTime = planTime;
  }

  public static ConfirmCallback create(RemindActivity activity, NewPlan plan, long planTime) {
    return new RemindConfirmCallback200(activity, plan, planTime);
  }

  @Override
  public void onConfirm() {
    RemindActivity.onConfirm200(activity, plan, planTime);
  }
}
