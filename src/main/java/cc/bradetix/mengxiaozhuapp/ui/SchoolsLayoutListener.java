package cc.bradetix.mengxiaozhuapp.ui;

import android.view.ViewTreeObserver;

/**
 * Calls onListLaidOut on every layout pass for as long as this listener stays registered.
 */
final class SchoolsLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  private final SchoolsActivity activity;

  private SchoolsLayoutListener(SchoolsActivity activity) {
    this.activity = activity;
  }

  public static ViewTreeObserver.OnGlobalLayoutListener create(SchoolsActivity activity) {
    return new SchoolsLayoutListener(activity);
  }

  @Override
  public void onGlobalLayout() {
    SchoolsActivity.onListLaidOut(activity);
  }
}
