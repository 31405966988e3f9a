/*
 * Finds SelectExamPlanRepeatDialog's list view in a view tree and wires the OK and cancel views to
 * determine and cancelRepeat. Only the list is stored in a dialog field; the two clicked views are
 * kept here so unbind can detach their listeners. unbind clears the list field, removes both
 * listeners and nulls target, so a second call throws.
 */
package cc.bradetix.mengxiaozhuapp.dialog;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.bradetix.mengxiaozhuapp.R;

public class SelectExamPlanRepeatDialog_ViewBinding implements Unbinder {
    private SelectExamPlanRepeatDialog target;

    public SelectExamPlanRepeatDialog_ViewBinding(SelectExamPlanRepeatDialog target) {
        // Searches from the window's decor view, so the dialog's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public SelectExamPlanRepeatDialog_ViewBinding(SelectExamPlanRepeatDialog target, View source) {
        this.target = target;

        // A required lookup, so a layout without lv_repeat fails here rather than later in
        // onCreate.
        target.lvRepeat = Utils.findRequiredViewAsType(source, R.id.lv_repeat, "field 'lvRepeat'", ListView.class);
        View source_iv_select_repeat_ok = Utils.findRequiredView(source, R.id.iv_select_repeat_ok, "method 'determine'");
        this.okView = source_iv_select_repeat_ok;
        // Debounced: clicks are ignored until a posted re-enable runs, so determine reports the
        // selection once per tap.
        source_iv_select_repeat_ok.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.determine();
            }
        });
        View source_iv_select_repeat_cancel = Utils.findRequiredView(source, R.id.iv_select_repeat_cancel, "method 'cancelRepeat'");
        this.cancelView = source_iv_select_repeat_cancel;
        source_iv_select_repeat_cancel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cancelRepeat();
            }
        });
    }

    @Override
    public void unbind() {
        SelectExamPlanRepeatDialog target = this.target;
        // Reached on a repeated unbind, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lvRepeat = null;

        // Detaching the listener drops the anonymous class's hold on the dialog.
        this.okView.setOnClickListener(null);
        this.okView = null;
        this.cancelView.setOnClickListener(null);
        this.cancelView = null;
    }

    private View okView;
    private View cancelView;
}
