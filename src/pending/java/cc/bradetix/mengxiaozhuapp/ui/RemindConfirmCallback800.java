/*
 * Keeps a text captured at creation and, on confirmation, hands it with the activity to
 * RemindActivity.onConfirm800; because Strings are immutable, the handler gets exactly that text.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import cc.bradetix.mengxiaozhuapp.callback.ConfirmCallback;

final class RemindConfirmCallback800 implements ConfirmCallback {
  private final RemindActivity activity;

  private final String text;

  private RemindConfirmCallback800(RemindActivity activity, String text) {
    this.activity = activity;
    this.text = text;
  }

  public static ConfirmCallback create(RemindActivity activity, String text) {
    return new RemindConfirmCallback800(activity, text);
  }

  @Override
  public void onConfirm() {
    RemindActivity.onConfirm800(activity, text);
  }
}
