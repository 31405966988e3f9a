package cc.bradetix.mengxiaozhuapp.ui;

import android.view.View;

/**
 * Called on both focus gain and focus loss. The hasFocus flag passed to onStudentIdFocus tells
 * which one happened.
 */
final class SchoolBindStudentIdFocusListener implements View.OnFocusChangeListener {
  private final SchoolBindActivity activity;

  private SchoolBindStudentIdFocusListener(SchoolBindActivity activity) {
    this.activity = activity;
  }

  public static View.OnFocusChangeListener create(SchoolBindActivity activity) {
    return new SchoolBindStudentIdFocusListener(activity);
  }

  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    SchoolBindActivity.onStudentIdFocus(activity, v, hasFocus);
  }
}
