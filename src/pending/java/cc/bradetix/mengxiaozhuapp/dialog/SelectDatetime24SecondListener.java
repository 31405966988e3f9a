/*
 * Forwards scroll-state changes from a NumberPickerView to SelectDatetimeDialog24's
 * onSecondValueChange, passing the picker, the scroll state and the third value unchanged; the
 * private constructor leaves create as the only way to build one.
 */
package cc.bradetix.mengxiaozhuapp.dialog;

import cc.bradetix.mengxiaozhuapp.widget.NumberPickerView;

final class SelectDatetime24SecondListener implements NumberPickerView.OnScrollStateListener {
  private final SelectDatetimeDialog24 dialog;

  private SelectDatetime24SecondListener(SelectDatetimeDialog24 dialog) {
    this.dialog = dialog;
  }

  public static NumberPickerView.OnScrollStateListener create(SelectDatetimeDialog24 dialog) {
    return new SelectDatetime24SecondListener(dialog);
  }

  @Override
  public void onScrollStateChange(NumberPickerView picker, int scrollState, int currentDate) {
    dialog.onSecondValueChange(picker, scrollState, currentDate);
  }
}
