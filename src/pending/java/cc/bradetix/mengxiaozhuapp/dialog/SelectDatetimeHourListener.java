/*
 * Forwards value changes from a NumberPickerView to SelectDatetimeDialog's onHourValueChange with
 * the old and new values unchanged; create is the only way to build one, as the constructor is
 * private.
 */
package cc.bradetix.mengxiaozhuapp.dialog;

import cc.bradetix.mengxiaozhuapp.widget.NumberPickerView;

final class SelectDatetimeHourListener implements NumberPickerView.OnValueChangeListener {
  private final SelectDatetimeDialog dialog;

  private SelectDatetimeHourListener(SelectDatetimeDialog dialog) {
    this.dialog = dialog;
  }

  public static NumberPickerView.OnValueChangeListener create(SelectDatetimeDialog dialog) {
    return new SelectDatetimeHourListener(dialog);
  }

  @Override
  public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
    dialog.onHourValueChange(picker, oldVal, newVal);
  }
}
