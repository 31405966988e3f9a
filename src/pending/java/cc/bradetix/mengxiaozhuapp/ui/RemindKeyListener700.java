/*
 * Hands key events from a dialog to RemindActivity.onKey700 and returns its result; Android treats
 * true as consumed, so false lets the dialog's own key handling, such as back-to-cancel, proceed.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class RemindKeyListener700 implements DialogInterface.OnKeyListener {
  private final RemindActivity activity;

  private RemindKeyListener700(RemindActivity activity) {
    this.activity = activity;
  }

  public static DialogInterface.OnKeyListener create(RemindActivity activity) {
    return new RemindKeyListener700(activity);
  }

  @Override
  public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    return RemindActivity.onKey700(activity, dialog, keyCode, event);
  }
}
