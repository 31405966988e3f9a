/*
 * Calls PlanDetailEditActivity.onShow1400 with the captured activity and the shown dialog once
 * Android reports that a dialog holding this listener is on screen.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import android.content.DialogInterface;

final class PlanDetailShowListener1400 implements DialogInterface.OnShowListener {
  private final PlanDetailEditActivity activity;

  private PlanDetailShowListener1400(PlanDetailEditActivity activity) {
    this.activity = activity;
  }

  public static DialogInterface.OnShowListener create(PlanDetailEditActivity activity) {
    return new PlanDetailShowListener1400(activity);
  }

  @Override
  public void onShow(DialogInterface dialog) {
    PlanDetailEditActivity.onShow1400(activity, dialog);
  }
}
