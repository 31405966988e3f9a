/*
 * Item clicks on an AdapterView are passed, with all four arguments unchanged, to
 * SelectExamPlanRepeatDialog's onItemClick, so the dialog handles the choice itself.
 */
package cc.bradetix.mengxiaozhuapp.dialog;

import android.view.View;
import android.widget.AdapterView;

final class ExamPlanRepeatItemListener implements AdapterView.OnItemClickListener {
  private final SelectExamPlanRepeatDialog dialog;

  private ExamPlanRepeatItemListener(SelectExamPlanRepeatDialog dialog) {
    this.dialog = dialog;
  }

  /**
   * The only way to build one from outside, since the constructor is private; it returns the plain
   * listener interface.
   */
  public static AdapterView.OnItemClickListener create(SelectExamPlanRepeatDialog dialog) {
    return new ExamPlanRepeatItemListener(dialog);
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id) {
    dialog.onItemClick(parent, view, position, id);
  }
}
