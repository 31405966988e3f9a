/*
 * Forwards the repeat value picked in a SelectCountDownRepeatDialog to
 * PlanDetailEditActivity.onRepeatSelected1600, together with the activity captured at creation.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import cc.bradetix.mengxiaozhuapp.dialog.SelectCountDownRepeatDialog;

final class PlanDetailRepeatSelectListener
    implements SelectCountDownRepeatDialog.RepeatSelectListener {
  private final PlanDetailEditActivity activity;

  private PlanDetailRepeatSelectListener(PlanDetailEditActivity activity) {
    this.activity = activity;
  }

  public static SelectCountDownRepeatDialog.RepeatSelectListener create(
      PlanDetailEditActivity activity) {
    return new PlanDetailRepeatSelectListener(activity);
  }

  @Override
  public void onRepeatSelected(final int repeat) {
    // The int is handed on unchanged and unchecked, so the handler gets whatever value the dialog
    // reports.
    PlanDetailEditActivity.onRepeatSelected1600(activity, repeat);
  }
}
