/*
 * Forwards each global layout pass to PlanDetailEditActivity.handleLayout800, supplying the
 * activity and an int array both fixed at creation.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import android.view.ViewTreeObserver;

final class PlanDetailLayoutListener800 implements ViewTreeObserver.OnGlobalLayoutListener {
  private final PlanDetailEditActivity activity;

  /**
   * The array reference is kept, not copied, so every pass sees the same array and changes made
   * through any reference are shared.
   */
  private final int[] location;

  private PlanDetailLayoutListener800(PlanDetailEditActivity activity, int[] location) {
    this.activity = activity;
    this.location = location;
  }

  public static ViewTreeObserver.OnGlobalLayoutListener create(PlanDetailEditActivity activity,
      int[] location) {
    return new PlanDetailLayoutListener800(activity, location);
  }

  @Override
  public void onGlobalLayout() {
    PlanDetailEditActivity.handleLayout800(activity, location);
  }
}
