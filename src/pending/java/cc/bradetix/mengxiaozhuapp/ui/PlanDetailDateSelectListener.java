/*
 * Passes the Calendar picked in a SelectDateDialog to PlanDetailEditActivity.onDateSelected1300,
 * along with the activity fixed at creation.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import cc.bradetix.mengxiaozhuapp.dialog.SelectDateDialog;

import java.util.Calendar;

final class PlanDetailDateSelectListener implements SelectDateDialog.DateSelectListener {
  private final PlanDetailEditActivity activity;

  private PlanDetailDateSelectListener(PlanDetailEditActivity activity) {
    this.activity = activity;
  }

  public static SelectDateDialog.DateSelectListener create(PlanDetailEditActivity activity) {
    return new PlanDetailDateSelectListener(activity);
  }

  @Override
  public void onDateSelected(Calendar calendar) {
    // The Calendar reference itself is passed, not a copy, so any change the handler makes to it
    // is seen by every other holder.
    PlanDetailEditActivity.onDateSelected1300(activity, calendar);
  }
}
