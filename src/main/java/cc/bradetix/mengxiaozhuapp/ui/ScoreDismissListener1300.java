package cc.bradetix.mengxiaozhuapp.ui;

import android.content.DialogInterface;

/**
 * Runs ScoreActivity.onDismiss1300 on every dismissal of the dialog, including a cancel or the
 * back key.
 */
final class ScoreDismissListener1300 implements DialogInterface.OnDismissListener {
  private final ScoreActivity activity;

  private ScoreDismissListener1300(ScoreActivity activity) {
    this.activity = activity;
  }

  public static DialogInterface.OnDismissListener create(ScoreActivity activity) {
    return new ScoreDismissListener1300(activity);
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    ScoreActivity.onDismiss1300(activity, dialog);
  }
}
