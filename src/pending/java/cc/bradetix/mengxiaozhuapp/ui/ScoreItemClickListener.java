/*
 * Relays list item clicks to ScoreActivity.access$1600 with the activity, adapter view, row view,
 * position and id, leaving all selection logic to the activity.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import android.view.View;
import android.widget.AdapterView;

final class ScoreItemClickListener implements AdapterView.OnItemClickListener {
    private final ScoreActivity activity;

    private ScoreItemClickListener(ScoreActivity scoreActivity) {
        this.activity = scoreActivity;
    }

    public static AdapterView.OnItemClickListener create(ScoreActivity scoreActivity) {
        return new ScoreItemClickListener(scoreActivity);
    }

    /**
     * Nothing is filtered here, so repeated taps on one row each reach the handler.
     */
    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        ScoreActivity.access$1600(this.activity, adapterView, view, position, id);
    }
}
