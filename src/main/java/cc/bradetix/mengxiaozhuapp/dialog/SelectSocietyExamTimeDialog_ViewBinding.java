/*
 * Finds SelectSocietyExamTimeDialog's number picker in a view tree and wires the OK and cancel
 * views to determine and cancelDialog. The picker goes into the dialog's field. The two click
 * views are held here so that unbind can remove their listeners. unbind nulls target first, which
 * makes any later call throw.
 */
package cc.bradetix.mengxiaozhuapp.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.bradetix.mengxiaozhuapp.R;
import cc.bradetix.mengxiaozhuapp.widget.NumberPickerView;

public class SelectSocietyExamTimeDialog_ViewBinding implements Unbinder {
    private SelectSocietyExamTimeDialog target;

    public SelectSocietyExamTimeDialog_ViewBinding(SelectSocietyExamTimeDialog target) {
        // Searches from the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public SelectSocietyExamTimeDialog_ViewBinding(SelectSocietyExamTimeDialog target, View source) {
        this.target = target;

        // A required lookup: a layout lacking this id fails immediately instead of leaving the
        // field null.
        target.npvSocietyExamTime = Utils.findRequiredViewAsType(source, R.id.npv_select_society_exam_time, "field 'npvSocietyExamTime'", NumberPickerView.class);
        View source_iv_select_datetime_cancel = Utils.findRequiredView(source, R.id.iv_select_datetime_cancel, "method 'cancelDialog'");
        this.cancelView = source_iv_select_datetime_cancel;
        // The debouncing listener ignores repeat clicks until a posted re-enable runs.
        source_iv_select_datetime_cancel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cancelDialog();
            }
        });
        View source_iv_select_datetime_ok = Utils.findRequiredView(source, R.id.iv_select_datetime_ok, "method 'determine'");
        this.okView = source_iv_select_datetime_ok;
        // determine reads the picker bound above, which is already set before any click can
        // arrive.
        source_iv_select_datetime_ok.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.determine();
            }
        });
    }

    @Override
    public void unbind() {
        SelectSocietyExamTimeDialog target = this.target;
        // Guards against a repeated unbind; target was nulled by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.npvSocietyExamTime = null;

        // Removing listeners drops their references to the dialog.
        this.cancelView.setOnClickListener(null);
        this.cancelView = null;
        this.okView.setOnClickListener(null);
        this.okView = null;
    }

    private View cancelView;
    private View okView;
}
