/*
 * Closes the RemindActivity given at creation when the cancel button of a TipDialog is clicked.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import cc.bradetix.mengxiaozhuapp.dialog.TipDialog;

final class RemindTipCancelListener implements TipDialog.CancelClickListener {
  private final RemindActivity activity;

  private RemindTipCancelListener(RemindActivity activity) {
    this.activity = activity;
  }

  public static TipDialog.CancelClickListener create(RemindActivity activity) {
    return new RemindTipCancelListener(activity);
  }

  @Override
  public void onCancelClick() {
    // Calls finish directly, with no static helper in between.
    this.activity.finish();
  }
}
