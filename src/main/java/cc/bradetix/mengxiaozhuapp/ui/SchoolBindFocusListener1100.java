package cc.bradetix.mengxiaozhuapp.ui;

import android.view.View;

/**
 * Runs on every focus change, gain or loss. hasFocus is forwarded so onFocusChange1100 can tell
 * which occurred.
 */
final class SchoolBindFocusListener1100 implements View.OnFocusChangeListener {
  private final SchoolBindActivity activity;

  private SchoolBindFocusListener1100(SchoolBindActivity activity) {
    this.activity = activity;
  }

  public static View.OnFocusChangeListener create(SchoolBindActivity activity) {
    return new SchoolBindFocusListener1100(activity);
  }

  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    SchoolBindActivity.onFocusChange1100(activity, v, hasFocus);
  }
}
