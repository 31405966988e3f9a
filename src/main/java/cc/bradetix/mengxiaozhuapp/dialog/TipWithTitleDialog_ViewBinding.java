/*
 * Binds the views of TipWithTitleDialog: the constructor looks up four required TextViews in the
 * given root, by default the dialog window's decor view, stores them in the dialog's fields, and
 * wires the OK and cancel views to updateVersion and dialogCancel through debouncing click
 * listeners. unbind clears those fields and listeners and can succeed only once.
 */
package cc.bradetix.mengxiaozhuapp.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.bradetix.mengxiaozhuapp.R;

public class TipWithTitleDialog_ViewBinding implements Unbinder {
    private TipWithTitleDialog target;

    /**
     * Kept apart from the target's fields so unbind can still detach the click listeners after
     * those fields are nulled.
     */
    private View tipOkView;
    private View tipCancelView;

    public TipWithTitleDialog_ViewBinding(TipWithTitleDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    public TipWithTitleDialog_ViewBinding(final TipWithTitleDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws, naming the field and method, when the id is missing from the
        // layout, instead of leaving a null field.
        view = Utils.findRequiredView(source, R.id.tv_dialog_tip_ok, "field 'tvTipOk' and method 'updateVersion'");
        target.tvTipOk = Utils.castView(view, R.id.tv_dialog_tip_ok, "field 'tvTipOk'", TextView.class);
        tipOkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.updateVersion();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_dialog_tip_cancel, "field 'tvTipCancel' and method 'dialogCancel'");
        target.tvTipCancel = Utils.castView(view, R.id.tv_dialog_tip_cancel, "field 'tvTipCancel'", TextView.class);
        tipCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.dialogCancel();
            }
        });
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_dialog_tip_content, "field 'tvContent'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_dialog_tip_title, "field 'tvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        TipWithTitleDialog target = this.target;
        // A second unbind call lands here, because the first one cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTipOk = null;
        target.tvTipCancel = null;
        target.tvContent = null;
        target.tvTitle = null;

        tipOkView.setOnClickListener(null);
        tipOkView = null;
        tipCancelView.setOnClickListener(null);
        tipCancelView = null;
    }
}
