/*
 * Calls PlanDetailEditActivity.onShow1700 with the captured activity and the shown dialog once
 * Android reports that a dialog holding this listener is on screen.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import android.content.DialogInterface;

final class PlanDetailShowListener1700 implements DialogInterface.OnShowListener {
  private final PlanDetailEditActivity activity;

  private PlanDetailShowListener1700(PlanDetailEditActivity activity) {
    this.activity = activity;
  }

  public static DialogInterface.OnShowListener create(PlanDetailEditActivity activity) {
    return new PlanDetailShowListener1700(activity);
  }

  @Override
  public void onShow(DialogInterface dialog) {
    PlanDetailEditActivity.onShow1700(activity, dialog);
  }
}
