/*
 * Binds TermAndWeekPickerDialog's six view fields from a view tree and routes clicks on the
 * top-right title, complete and cancel views to clickTopRightSetting, complete and pickerCancel.
 * Each of those three views is both a field and a click source, so it is found once as a View and
 * then cast to TextView. The two pickers and the setting tip are bound by type only. unbind clears
 * all six fields, detaches the three listeners and nulls target, so a repeated call throws.
 */
package cc.bradetix.mengxiaozhuapp.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.bradetix.mengxiaozhuapp.R;
import cc.bradetix.mengxiaozhuapp.widget.NumberPickerView;

public class TermAndWeekPickerDialog_ViewBinding implements Unbinder {
    private TermAndWeekPickerDialog target;

    public TermAndWeekPickerDialog_ViewBinding(TermAndWeekPickerDialog target) {
        // Searches from the window's decor view, so the dialog's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public TermAndWeekPickerDialog_ViewBinding(TermAndWeekPickerDialog target, View source) {
        this.target = target;

        // A required lookup: a layout without this id fails construction instead of leaving the
        // field null.
        target.tvSettingTip = Utils.findRequiredViewAsType(source, R.id.tv_dialog_term_week_picker_setting_tip, "field 'tvSettingTip'", TextView.class);
        // Found as a plain View because the same view also feeds the listener below; the
        // description names both uses so an error message identifies them.
        View source_tv_dialog_term_week_picker_title_top_right = Utils.findRequiredView(source, R.id.tv_dialog_term_week_picker_title_top_right, "field 'tvTitleTopRight' and method 'clickTopRightSetting'");
        // castView types the found view as TextView and fails with the field name if the layout
        // uses another class.
        target.tvTitleTopRight = Utils.castView(source_tv_dialog_term_week_picker_title_top_right, R.id.tv_dialog_term_week_picker_title_top_right, "field 'tvTitleTopRight'", TextView.class);
        // Held only so unbind can detach this listener.
        this.titleTopRightView = source_tv_dialog_term_week_picker_title_top_right;
        // Debounced: further clicks are ignored until a posted re-enable runs, so one tap flips
        // the title state once.
        source_tv_dialog_term_week_picker_title_top_right.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickTopRightSetting();
            }
        });
        View source_tv_dialog_term_week_picker_complete = Utils.findRequiredView(source, R.id.tv_dialog_term_week_picker_complete, "field 'tvDetermine' and method 'complete'");
        target.tvDetermine = Utils.castView(source_tv_dialog_term_week_picker_complete, R.id.tv_dialog_term_week_picker_complete, "field 'tvDetermine'", TextView.class);
        this.completeView = source_tv_dialog_term_week_picker_complete;
        // complete reads the picker fields bound further down; no click can be handled until this
        // constructor has returned.
        source_tv_dialog_term_week_picker_complete.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.complete();
            }
        });
        View source_tv_dialog_term_week_picker_cancel = Utils.findRequiredView(source, R.id.tv_dialog_term_week_picker_cancel, "field 'tvCancel' and method 'pickerCancel'");
        target.tvCancel = Utils.castView(source_tv_dialog_term_week_picker_cancel, R.id.tv_dialog_term_week_picker_cancel, "field 'tvCancel'", TextView.class);
        this.cancelView = source_tv_dialog_term_week_picker_cancel;
        source_tv_dialog_term_week_picker_cancel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.pickerCancel();
            }
        });
        // Bound after the listeners, which is harmless because clicks are handled only after
        // construction finishes.
        target.mNpvTerm = Utils.findRequiredViewAsType(source, R.id.npv_term, "field 'mNpvTerm'", NumberPickerView.class);
        target.mNpvWeek = Utils.findRequiredViewAsType(source, R.id.npv_week, "field 'mNpvWeek'", NumberPickerView.class);
    }

    @Override
    public void unbind() {
        TermAndWeekPickerDialog target = this.target;
        // Reached on a second unbind, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSettingTip = null;
        target.tvTitleTopRight = null;
        target.tvDetermine = null;
        target.tvCancel = null;
        target.mNpvTerm = null;
        target.mNpvWeek = null;

        // Detaching each listener drops the anonymous classes' references to the dialog.
        this.titleTopRightView.setOnClickListener(null);
        this.titleTopRightView = null;
        this.completeView.setOnClickListener(null);
        this.completeView = null;
        this.cancelView.setOnClickListener(null);
        this.cancelView = null;
    }

    private View titleTopRightView;
    private View completeView;
    private View cancelView;
}
