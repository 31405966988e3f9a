/*
 * Closes the RemindActivity given at creation when the cancel button of a TipWithTitleDialog is
 * clicked.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import cc.bradetix.mengxiaozhuapp.dialog.TipWithTitleDialog;

final class RemindSecondTitleTipCancelListener implements TipWithTitleDialog.CancelClickListener {
  private final RemindActivity activity;

  private RemindSecondTitleTipCancelListener(RemindActivity activity) {
    this.activity = activity;
  }

  public static TipWithTitleDialog.CancelClickListener create(RemindActivity activity) {
    return new RemindSecondTitleTipCancelListener(activity);
  }

  @Override
  public void onCancelClick() {
    // Calls finish directly rather than through a static helper, so cancelling ends the screen.
    this.activity.finish();
  }
}
