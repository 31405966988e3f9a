/*
 * Keeps a URI captured at creation and, on confirmation, hands it with the activity to
 * RemindActivity.onConfirm500; nothing runs if the prompt is never confirmed.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import android.net.Uri;

import cc.bradetix.mengxiaozhuapp.callback.ConfirmCallback;

final class RemindConfirmCallback500 implements ConfirmCallback {
  private final RemindActivity activity;

  private final Uri uri;

  private RemindConfirmCallback500(RemindActivity activity, Uri uri) {
    this.activity = activity;
    this.uri = uri;
  }

  public static ConfirmCallback create(RemindActivity activity, Uri uri) {
    return new RemindConfirmCallback500(activity, uri);
  }

  @Override
  public void onConfirm() {
    RemindActivity.onConfirm500(activity, uri);
  }
}
