package cc.bradetix.mengxiaozhuapp.ui;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * Returns onStudentIdEditor's result. True consumes the editor action, while false lets the
 * TextView apply its default behaviour.
 */
final class SchoolBindEditorActionListener implements TextView.OnEditorActionListener {
  private final SchoolBindActivity activity;

  private SchoolBindEditorActionListener(SchoolBindActivity activity) {
    this.activity = activity;
  }

  public static TextView.OnEditorActionListener create(SchoolBindActivity activity) {
    return new SchoolBindEditorActionListener(activity);
  }

  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    return SchoolBindActivity.onStudentIdEditor(activity, v, actionId, event);
  }
}
