/*
 * Connects one count-down banner page's views to its ViewHolder: the constructor looks up the four
 * number pickers and the two text views in the inflated page, and routes clicks on the plan name,
 * the previous arrow and the next arrow to gotoEdit, gotoPrevious and gotoNext through debouncing
 * listeners. It keeps the three clickable views so that unbind can detach their listeners later.
 * unbind clears every bound field and may run only once per binding.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.bradetix.mengxiaozhuapp.R;
import cc.bradetix.mengxiaozhuapp.widget.NumberPickerView;

public class PlanCountDownActivity$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which also makes it the marker that the bindings were already
     * cleared.
     */
    private PlanCountDownActivity.ViewHolder target;

    private View planNameView;
    private View previousView;
    private View nextView;

    public PlanCountDownActivity$ViewHolder_ViewBinding(final PlanCountDownActivity.ViewHolder target,
                                                        View source) {
        this.target = target;

        View view;
        target.npvDayNum = Utils.findRequiredViewAsType(source, R.id.npv_plan_count_down_day_num, "field 'npvDayNum'", NumberPickerView.class);
        target.npvHourNum = Utils.findRequiredViewAsType(source, R.id.npv_plan_count_down_hour_num, "field 'npvHourNum'", NumberPickerView.class);
        target.npvMinuteNum = Utils.findRequiredViewAsType(source, R.id.npv_plan_count_down_minute_num, "field 'npvMinuteNum'", NumberPickerView.class);
        target.npvSecondNum = Utils.findRequiredViewAsType(source, R.id.npv_plan_count_down_second_num, "field 'npvSecondNum'", NumberPickerView.class);
        // The plan name is both a field and a click target, so it is looked up once as a plain
        // View and then cast, and the same view gets the listener.
        view = Utils.findRequiredView(source, R.id.tv_plan_name, "field 'tvPlanName' and method 'gotoEdit'");
        target.tvPlanName = Utils.castView(view, R.id.tv_plan_name, "field 'tvPlanName'", TextView.class);
        planNameView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.gotoEdit();
            }
        });
        target.tvPlanDeadline = Utils.findRequiredViewAsType(source, R.id.tv_plan_deadline, "field 'tvPlanDeadline'", TextView.class);
        view = Utils.findRequiredView(source, R.id.v_plan_count_down_previous, "method 'gotoPrevious'");
        previousView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.gotoPrevious();
            }
        });
        view = Utils.findRequiredView(source, R.id.v_plan_count_down_next, "method 'gotoNext'");
        nextView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.gotoNext();
            }
        });
    }

    @Override
    public void unbind() {
        PlanCountDownActivity.ViewHolder target = this.target;
        // A second unbind on the same binding throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.npvDayNum = null;
        target.npvHourNum = null;
        target.npvMinuteNum = null;
        target.npvSecondNum = null;
        target.tvPlanName = null;
        target.tvPlanDeadline = null;

        // The listeners hold the holder through their closures, so they are detached before the
        // stored views are dropped.
        planNameView.setOnClickListener(null);
        planNameView = null;
        previousView.setOnClickListener(null);
        previousView = null;
        nextView.setOnClickListener(null);
        nextView = null;
    }
}
