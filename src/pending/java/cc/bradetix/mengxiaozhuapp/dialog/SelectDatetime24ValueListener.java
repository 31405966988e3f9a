/*
 * Forwards scroll-state changes from a NumberPickerView to SelectDatetimeDialog24's onValueChange,
 * passing the picker, the scroll state and the third value unchanged; the private constructor
 * leaves create as the only way to build one.
 */
package cc.bradetix.mengxiaozhuapp.dialog;

import cc.bradetix.mengxiaozhuapp.widget.NumberPickerView;

final class SelectDatetime24ValueListener implements NumberPickerView.OnScrollStateListener {
  private final SelectDatetimeDialog24 dialog;

  private SelectDatetime24ValueListener(SelectDatetimeDialog24 dialog) {
    this.dialog = dialog;
  }

  public static NumberPickerView.OnScrollStateListener create(SelectDatetimeDialog24 dialog) {
    return new SelectDatetime24ValueListener(dialog);
  }

  @Override
  public void onScrollStateChange(NumberPickerView picker, int scrollState, int currentDate) {
    dialog.onValueChange(picker, scrollState, currentDate);
  }
}
