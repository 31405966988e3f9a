/*
 * Runs PlanDetailEditActivity.onDismiss1200 with the captured activity and the closing dialog each
 * time a dialog holding this listener is dismissed.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import android.content.DialogInterface;

final class PlanDetailDismissListener1200 implements DialogInterface.OnDismissListener {
  private final PlanDetailEditActivity activity;

  private PlanDetailDismissListener1200(PlanDetailEditActivity activity) {
    this.activity = activity;
  }

  public static DialogInterface.OnDismissListener create(PlanDetailEditActivity activity) {
    return new PlanDetailDismissListener1200(activity);
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    // Android calls this after dismissal, including after a cancel, so the handler sees every
    // close.
    PlanDetailEditActivity.onDismiss1200(activity, dialog);
  }
}
