/*
 * Forwards value changes from a NumberPickerView to SelectDatetimeDialog's onSecondValueChange
 * with the old and new values unchanged; create is the only way to build one, as the constructor
 * is private.
 */
package cc.bradetix.mengxiaozhuapp.dialog;

import cc.bradetix.mengxiaozhuapp.widget.NumberPickerView;

final class SelectDatetimeSecondListener implements NumberPickerView.OnValueChangeListener {
  private final SelectDatetimeDialog dialog;

  private SelectDatetimeSecondListener(SelectDatetimeDialog dialog) {
    this.dialog = dialog;
  }

  public static NumberPickerView.OnValueChangeListener create(SelectDatetimeDialog dialog) {
    return new SelectDatetimeSecondListener(dialog);
  }

  @Override
  public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
    dialog.onSecondValueChange(picker, oldVal, newVal);
  }
}
