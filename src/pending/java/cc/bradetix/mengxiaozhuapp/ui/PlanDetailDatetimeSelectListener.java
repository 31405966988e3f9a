/*
 * Passes the Calendar picked in a SelectDatetimeDialog24 to
 * PlanDetailEditActivity.onDatetimeSelected1000, along with the activity fixed at creation.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import cc.bradetix.mengxiaozhuapp.dialog.SelectDatetimeDialog24;

import java.util.Calendar;

final class PlanDetailDatetimeSelectListener
    implements SelectDatetimeDialog24.Datetime24SelectListener {
  private final PlanDetailEditActivity activity;

  private PlanDetailDatetimeSelectListener(PlanDetailEditActivity activity) {
    this.activity = activity;
  }

  public static SelectDatetimeDialog24.Datetime24SelectListener create(
      PlanDetailEditActivity activity) {
    return new PlanDetailDatetimeSelectListener(activity);
  }

  @Override
  public void onDatetimeSelected(Calendar calendar) {
    // The Calendar reference itself is passed, not a copy, so any change the handler makes to it
    // is seen by every other holder of that object.
    PlanDetailEditActivity.onDatetimeSelected1000(activity, calendar);
  }
}
