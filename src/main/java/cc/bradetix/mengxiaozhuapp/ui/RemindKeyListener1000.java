package cc.bradetix.mengxiaozhuapp.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Dialog key handler. A true result from this swallows the key, skipping the dialog's default
 * handling, such as back-to-cancel.
 */
final class RemindKeyListener1000 implements DialogInterface.OnKeyListener {
  private final RemindActivity activity;

  private RemindKeyListener1000(RemindActivity activity) {
    this.activity = activity;
  }

  public static DialogInterface.OnKeyListener create(RemindActivity activity) {
    return new RemindKeyListener1000(activity);
  }

  @Override
  public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      activity.finish();
      dialog.dismiss();
    }
    return true;
  }
}
