package cc.bradetix.mengxiaozhuapp.ui;

import android.view.View;

/**
 * Called on focus gain and again on focus loss. onFocusChange1300 receives hasFocus to distinguish
 * the two.
 */
final class SchoolBindFocusListener1300 implements View.OnFocusChangeListener {
  private final SchoolBindActivity activity;

  private SchoolBindFocusListener1300(SchoolBindActivity activity) {
    this.activity = activity;
  }

  public static View.OnFocusChangeListener create(SchoolBindActivity activity) {
    return new SchoolBindFocusListener1300(activity);
  }

  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    SchoolBindActivity.onFocusChange1300(activity, v, hasFocus);
  }
}
