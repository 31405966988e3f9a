/*
 * Forwards editor actions from a text field to PlanDetailEditActivity.handleEditorAction700 and
 * returns its verdict: true marks the action handled, while false lets the TextView run its
 * default action.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import android.view.KeyEvent;
import android.widget.TextView;

final class PlanDetailKeyListener700 implements TextView.OnEditorActionListener {
  private final PlanDetailEditActivity activity;

  private PlanDetailKeyListener700(PlanDetailEditActivity activity) {
    this.activity = activity;
  }

  public static TextView.OnEditorActionListener create(PlanDetailEditActivity activity) {
    return new PlanDetailKeyListener700(activity);
  }

  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    return PlanDetailEditActivity.handleEditorAction700(activity, v, actionId, event);
  }
}
