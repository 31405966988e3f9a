package cc.bradetix.mengxiaozhuapp.ui;

import android.view.View;

/**
 * Fires when the view gains focus and again when it loses it. onFocusChange1000 uses hasFocus to
 * tell them apart.
 */
final class SchoolBindFocusListener1000 implements View.OnFocusChangeListener {
  private final SchoolBindActivity activity;

  private SchoolBindFocusListener1000(SchoolBindActivity activity) {
    this.activity = activity;
  }

  public static View.OnFocusChangeListener create(SchoolBindActivity activity) {
    return new SchoolBindFocusListener1000(activity);
  }

  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    SchoolBindActivity.onFocusChange1000(activity, v, hasFocus);
  }
}
