/*
 * Forwards value changes from a NumberPickerView to SelectDatetimeDialog's onValueChange with the
 * old and new values unchanged; create is the only way to build one, as the constructor is
 * private.
 */
package cc.bradetix.mengxiaozhuapp.dialog;

import cc.bradetix.mengxiaozhuapp.widget.NumberPickerView;

final class SelectDatetimeValueListener implements NumberPickerView.OnValueChangeListener {
  private final SelectDatetimeDialog dialog;

  private SelectDatetimeValueListener(SelectDatetimeDialog dialog) {
    this.dialog = dialog;
  }

  public static NumberPickerView.OnValueChangeListener create(SelectDatetimeDialog dialog) {
    return new SelectDatetimeValueListener(dialog);
  }

  @Override
  public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
    dialog.onValueChange(picker, oldVal, newVal);
  }
}
