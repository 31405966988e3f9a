/*
 * Wires NoticeTipWithTitleDialog to its layout for ButterKnife. It looks up the content, button
 * and title TextViews, assigns them to the dialog's fields and routes debounced button clicks to
 * determine. unbind reverses this and may run only once.
 */
package cc.bradetix.mengxiaozhuapp.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.bradetix.mengxiaozhuapp.R;

public class NoticeTipWithTitleDialog_ViewBinding implements Unbinder {
    private NoticeTipWithTitleDialog target;

    private View okView;

    public NoticeTipWithTitleDialog_ViewBinding(NoticeTipWithTitleDialog target) {
        // Uses the window's decor view as the search root, so the content view must already be
        // set. It is, because onCreate calls ButterKnife.bind after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    public NoticeTipWithTitleDialog_ViewBinding(final NoticeTipWithTitleDialog target, View source) {
        this.target = target;

        View view;
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'determine'");
        target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
        okView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.determine();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_dialog_tip_title, "field 'tvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        NoticeTipWithTitleDialog target = this.target;
        // A second call finds target null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvContent = null;
        target.tvOk = null;
        target.tvTitle = null;

        okView.setOnClickListener(null);
        okView = null;
    }
}
