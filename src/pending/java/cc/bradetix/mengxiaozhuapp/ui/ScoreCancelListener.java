/*
 * Forwards a dialog cancel to ScoreActivity.access$1500 together with the stored activity and the
 * canceled dialog, mirroring LessonCancelListener for LessonActivity.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import android.content.DialogInterface;

final class ScoreCancelListener implements DialogInterface.OnCancelListener {
    private final ScoreActivity activity;

    private ScoreCancelListener(ScoreActivity scoreActivity) {
        this.activity = scoreActivity;
    }

    public static DialogInterface.OnCancelListener create(ScoreActivity scoreActivity) {
        return new ScoreCancelListener(scoreActivity);
    }

    /**
     * Passing the dialog lets the handler act on the exact instance that was canceled.
     */
    @Override
    public void onCancel(DialogInterface dialogInterface) {
        ScoreActivity.access$1500(this.activity, dialogInterface);
    }
}
