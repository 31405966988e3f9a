package cc.bradetix.mengxiaozhuapp.ui;

import android.view.View;

/**
 * Called on focus gain and again on focus loss. onStudentIdFocusForCaptcha receives hasFocus to distinguish
 * the two.
 */
final class SchoolBindStudentIdCaptchaListener implements View.OnFocusChangeListener {
  private final SchoolBindActivity activity;

  private SchoolBindStudentIdCaptchaListener(SchoolBindActivity activity) {
    this.activity = activity;
  }

  public static View.OnFocusChangeListener create(SchoolBindActivity activity) {
    return new SchoolBindStudentIdCaptchaListener(activity);
  }

  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    SchoolBindActivity.onStudentIdFocusForCaptcha(activity, v, hasFocus);
  }
}
