package cc.bradetix.mengxiaozhuapp.ui;

import android.view.View;

/**
 * Fires when the view gains focus and again when it loses it. onPasswordFocus uses hasFocus to
 * tell them apart.
 */
final class SchoolBindPasswordFocusListener implements View.OnFocusChangeListener {
  private final SchoolBindActivity activity;

  private SchoolBindPasswordFocusListener(SchoolBindActivity activity) {
    this.activity = activity;
  }

  public static View.OnFocusChangeListener create(SchoolBindActivity activity) {
    return new SchoolBindPasswordFocusListener(activity);
  }

  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    SchoolBindActivity.onPasswordFocus(activity, v, hasFocus);
  }
}
