package cc.bradetix.mengxiaozhuapp.ui;

import android.content.DialogInterface;
import android.view.View;

/**
 * Runs the bottom bar's showing on every dismissal of the dialog, including cancel and
 * the back key.
 */
final class PlanDetailDismissListener1500 implements DialogInterface.OnDismissListener {
  private final PlanDetailEditActivity activity;

  private PlanDetailDismissListener1500(PlanDetailEditActivity activity) {
    this.activity = activity;
  }

  public static DialogInterface.OnDismissListener create(PlanDetailEditActivity activity) {
    return new PlanDetailDismissListener1500(activity);
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    activity.flBottomOperate.setVisibility(View.VISIBLE);
  }
}
