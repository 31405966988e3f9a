/*
 * Passes check-state changes reported by CalculateScoreAdapter, as a single boolean, on to
 * CalculateScoreActivity.access$500 for the activity held here.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import cc.bradetix.mengxiaozhuapp.adapter.CalculateScoreAdapter;

final class CalculateScoreSelectionListener implements CalculateScoreAdapter.OnCheckChangeListener {
    private final CalculateScoreActivity activity;

    private CalculateScoreSelectionListener(CalculateScoreActivity calculateScoreActivity) {
        this.activity = calculateScoreActivity;
    }

    public static CalculateScoreAdapter.OnCheckChangeListener create(CalculateScoreActivity calculateScoreActivity) {
        return new CalculateScoreSelectionListener(calculateScoreActivity);
    }

    /**
     * Keeps no state of its own, so repeated or duplicate events each reach the activity handler.
     */
    @Override
    public void onCheckChange(boolean checked) {
        CalculateScoreActivity.access$500(this.activity, checked);
    }
}
