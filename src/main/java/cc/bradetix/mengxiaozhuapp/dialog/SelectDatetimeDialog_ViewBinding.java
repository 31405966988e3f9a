/*
 * Looks up the hour, minute and AM/PM pickers and the no-date tip in a view tree and stores them
 * in SelectDatetimeDialog's fields. It also routes clicks on the OK and cancel views to the
 * dialog's determine and cancelSelect methods. unbind reverses both steps, and the two stored
 * click views exist only so it can do so.
 */
package cc.bradetix.mengxiaozhuapp.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.bradetix.mengxiaozhuapp.R;
import cc.bradetix.mengxiaozhuapp.widget.NumberPickerView;

public class SelectDatetimeDialog_ViewBinding implements Unbinder {
    private SelectDatetimeDialog target;

    public SelectDatetimeDialog_ViewBinding(SelectDatetimeDialog target) {
        // Uses the dialog window's decor view as the search root, so the dialog's content view
        // must be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    public SelectDatetimeDialog_ViewBinding(SelectDatetimeDialog target, View source) {
        this.target = target;

        // Required lookups fail when an id is missing from the layout, so a field is never left
        // null here.
        target.npvHour = Utils.findRequiredViewAsType(source, R.id.npv_select_hour, "field 'npvHour'", NumberPickerView.class);
        target.npvMinute = Utils.findRequiredViewAsType(source, R.id.npv_select_minute, "field 'npvMinute'", NumberPickerView.class);
        target.npvAmpm = Utils.findRequiredViewAsType(source, R.id.npv_select_am_pm, "field 'npvAmpm'", NumberPickerView.class);
        target.tvNoDateTip = Utils.findRequiredViewAsType(source, R.id.tv_no_date_tip, "field 'tvNoDateTip'", TextView.class);
        // Kept in okView only so unbind can remove this listener later.
        View source_iv_select_datetime_ok = Utils.findRequiredView(source, R.id.iv_select_datetime_ok, "method 'determine'");
        this.okView = source_iv_select_datetime_ok;
        // The debouncing listener ignores further clicks until a posted re-enable runs, so a fast
        // double tap calls determine once.
        source_iv_select_datetime_ok.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.determine();
            }
        });
        View source_iv_select_datetime_cancel = Utils.findRequiredView(source, R.id.iv_select_datetime_cancel, "method 'cancelSelect'");
        this.cancelView = source_iv_select_datetime_cancel;
        source_iv_select_datetime_cancel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cancelSelect();
            }
        });
    }

    @Override
    public void unbind() {
        SelectDatetimeDialog target = this.target;
        // Nulling target below makes a second unbind land here instead of clearing fields that are
        // already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.npvHour = null;
        target.npvMinute = null;
        target.npvAmpm = null;
        target.tvNoDateTip = null;

        // Removing the listener drops the anonymous class's reference to the dialog.
        this.okView.setOnClickListener(null);
        this.okView = null;
        this.cancelView.setOnClickListener(null);
        this.cancelView = null;
    }

    private View okView;
    private View cancelView;
}
