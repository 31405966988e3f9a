package cc.bradetix.mengxiaozhuapp.ui;

import android.view.View;

/**
 * Called on both focus gain and focus loss. The hasFocus flag passed to onFocusChange900 tells
 * which one happened.
 */
final class SchoolBindFocusListener900 implements View.OnFocusChangeListener {
  private final SchoolBindActivity activity;

  private SchoolBindFocusListener900(SchoolBindActivity activity) {
    this.activity = activity;
  }

  public static View.OnFocusChangeListener create(SchoolBindActivity activity) {
    return new SchoolBindFocusListener900(activity);
  }

  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    SchoolBindActivity.onFocusChange900(activity, v, hasFocus);
  }
}
