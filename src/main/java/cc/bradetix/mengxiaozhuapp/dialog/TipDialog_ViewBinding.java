/*
 * Binds TipDialog's OK, cancel and name text views from a view tree and routes clicks on OK and
 * cancel to updateVersion and dialogCancel. The two buttons are both fields and click sources, so
 * each is found once and then cast to TextView. unbind clears the three fields, detaches both
 * listeners and nulls target, so a repeated call throws.
 */
package cc.bradetix.mengxiaozhuapp.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.bradetix.mengxiaozhuapp.R;

public class TipDialog_ViewBinding implements Unbinder {
    private TipDialog target;

    public TipDialog_ViewBinding(TipDialog target) {
        // Searches from the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public TipDialog_ViewBinding(TipDialog target, View source) {
        this.target = target;

        // Found as a plain View because the same view also takes the listener; castView then types
        // it and fails with the field name if it is not a TextView.
        View source_tv_dialog_tip_ok = Utils.findRequiredView(source, R.id.tv_dialog_tip_ok, "field 'tvTipOk' and method 'updateVersion'");
        target.tvTipOk = Utils.castView(source_tv_dialog_tip_ok, R.id.tv_dialog_tip_ok, "field 'tvTipOk'", TextView.class);
        this.okView = source_tv_dialog_tip_ok;
        // Debounced: clicks are ignored until a posted re-enable runs, so one tap calls
        // updateVersion once.
        source_tv_dialog_tip_ok.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.updateVersion();
            }
        });
        View source_tv_dialog_tip_cancel = Utils.findRequiredView(source, R.id.tv_dialog_tip_cancel, "field 'tvTipCancel' and method 'dialogCancel'");
        target.tvTipCancel = Utils.castView(source_tv_dialog_tip_cancel, R.id.tv_dialog_tip_cancel, "field 'tvTipCancel'", TextView.class);
        this.cancelView = source_tv_dialog_tip_cancel;
        source_tv_dialog_tip_cancel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.dialogCancel();
            }
        });
        // Bound by type only, since the name view has no click handler.
        target.mTvDialogName = Utils.findRequiredViewAsType(source, R.id.tv_dialog_tip_name, "field 'mTvDialogName'", TextView.class);
    }

    @Override
    public void unbind() {
        TipDialog target = this.target;
        // Reached on a repeated unbind, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTipOk = null;
        target.tvTipCancel = null;
        target.mTvDialogName = null;

        // Removing the listeners drops their references to the dialog.
        this.okView.setOnClickListener(null);
        this.okView = null;
        this.cancelView.setOnClickListener(null);
        this.cancelView = null;
    }

    private View okView;
    private View cancelView;
}
