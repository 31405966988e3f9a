/*
 * Binds NoLoginTipDialog's name TextView and attaches debouncing click listeners that send the OK
 * view to updateVersion and the cancel view to dialogCancel. By default, lookups run against the
 * dialog's decor view, so they must follow setContentView. A missing id, or a name view that is
 * not a TextView, throws with the member named in the message. unbind clears only the target
 * reference and fails if called twice.
 */
package cc.bradetix.mengxiaozhuapp.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.bradetix.mengxiaozhuapp.R;

public class NoLoginTipDialog_ViewBinding implements Unbinder {
  private NoLoginTipDialog target;

  private View viewOk;

  private View viewCancel;

  public NoLoginTipDialog_ViewBinding(NoLoginTipDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public NoLoginTipDialog_ViewBinding(final NoLoginTipDialog target, View source) {
    this.target = target;

    View view;
    target.mTvDialogName = Utils.findRequiredViewAsType(source, R.id.tv_dialog_tip_name, "field 'mTvDialogName'", TextView.class);
    // Tapping OK runs updateVersion, which dismisses the dialog and then calls its
    // ConfirmCallback.
    view = Utils.findRequiredView(source, R.id.tv_dialog_tip_ok, "method 'updateVersion'");
    viewOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.updateVersion();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dialog_tip_cancel, "method 'dialogCancel'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.dialogCancel();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
