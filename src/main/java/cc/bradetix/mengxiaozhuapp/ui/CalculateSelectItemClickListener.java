/*
 * Forwards list item clicks to the static CalculateSelectActivity.onRuleSelected, passing the held
 * activity and every click argument unchanged, so all the selection logic stays in the activity.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import android.view.View;
import android.widget.AdapterView;

final class CalculateSelectItemClickListener implements AdapterView.OnItemClickListener {
    private final CalculateSelectActivity activity;

    private CalculateSelectItemClickListener(CalculateSelectActivity calculateSelectActivity) {
        this.activity = calculateSelectActivity;
    }

    /**
     * Each call makes a new listener tied to the given activity.
     */
    public static AdapterView.OnItemClickListener create(CalculateSelectActivity calculateSelectActivity) {
        return new CalculateSelectItemClickListener(calculateSelectActivity);
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        CalculateSelectActivity.onRuleSelected(this.activity, adapterView, view, position, id);
    }
}
