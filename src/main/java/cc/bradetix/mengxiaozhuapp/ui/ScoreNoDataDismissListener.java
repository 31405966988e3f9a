package cc.bradetix.mengxiaozhuapp.ui;

import android.content.DialogInterface;

/**
 * Runs ScoreActivity.onNoDataDismissed on every dismissal of the dialog, including a cancel or the
 * back key.
 */
final class ScoreNoDataDismissListener implements DialogInterface.OnDismissListener {
  private final ScoreActivity activity;

  private ScoreNoDataDismissListener(ScoreActivity activity) {
    this.activity = activity;
  }

  public static DialogInterface.OnDismissListener create(ScoreActivity activity) {
    return new ScoreNoDataDismissListener(activity);
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    ScoreActivity.onNoDataDismissed(activity, dialog);
  }
}
