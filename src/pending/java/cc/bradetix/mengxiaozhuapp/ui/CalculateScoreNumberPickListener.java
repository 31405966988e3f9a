/*
 * Relays the two numbers and the text picked in a NumberPickerDialog to
 * CalculateScoreActivity.access$600, together with the activity it was created for, without
 * changing any of them.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import cc.bradetix.mengxiaozhuapp.dialog.NumberPickerDialog;

final class CalculateScoreNumberPickListener implements NumberPickerDialog.ValueListener {
    private final CalculateScoreActivity activity;

    private CalculateScoreNumberPickListener(CalculateScoreActivity calculateScoreActivity) {
        this.activity = calculateScoreActivity;
    }

    /**
     * Each call makes a separate listener tied to the given activity.
     */
    public static NumberPickerDialog.ValueListener create(CalculateScoreActivity calculateScoreActivity) {
        return new CalculateScoreNumberPickListener(calculateScoreActivity);
    }

    @Override
    public void onPicked(int first, int second, String text) {
        CalculateScoreActivity.access$600(this.activity, first, second, text);
    }
}
