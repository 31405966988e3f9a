package cc.bradetix.mengxiaozhuapp.ui;

import android.view.View;

/**
 * Runs on every focus change, gain or loss. hasFocus is forwarded so onVerifyCodeFocus can tell
 * which occurred.
 */
final class SchoolBindVerifyCodeFocusListener implements View.OnFocusChangeListener {
  private final SchoolBindActivity activity;

  private SchoolBindVerifyCodeFocusListener(SchoolBindActivity activity) {
    this.activity = activity;
  }

  public static View.OnFocusChangeListener create(SchoolBindActivity activity) {
    return new SchoolBindVerifyCodeFocusListener(activity);
  }

  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    SchoolBindActivity.onVerifyCodeFocus(activity, v, hasFocus);
  }
}
