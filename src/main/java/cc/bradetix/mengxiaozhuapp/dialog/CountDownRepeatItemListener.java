/*
 * Item clicks on an AdapterView are passed, with all four arguments unchanged, to
 * SelectCountDownRepeatDialog's onItemClick, so the dialog handles the choice itself.
 */
package cc.bradetix.mengxiaozhuapp.dialog;

import android.view.View;
import android.widget.AdapterView;

final class CountDownRepeatItemListener implements AdapterView.OnItemClickListener {
  private final SelectCountDownRepeatDialog dialog;

  private CountDownRepeatItemListener(SelectCountDownRepeatDialog dialog) {
    this.dialog = dialog;
  }

  /**
   * The only way to build one from outside, since the constructor is private; it returns the plain
   * listener interface.
   */
  public static AdapterView.OnItemClickListener create(SelectCountDownRepeatDialog dialog) {
    return new CountDownRepeatItemListener(dialog);
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id) {
    dialog.onItemClick(parent, view, position, id);
  }
}
