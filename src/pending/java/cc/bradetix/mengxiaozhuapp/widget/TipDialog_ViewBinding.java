/*
 * Connects a TipDialog to views in its content view. The constructor sets the dialog's message
 * text view and hooks the OK and cancel views to updateVersion and dialogCancel through debounced
 * click listeners. unbind clears every reference it created and throws if it is called twice.
 */
package cc.bradetix.mengxiaozhuapp.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.bradetix.mengxiaozhuapp.R;

public class TipDialog_ViewBinding<T extends TipDialog> implements Unbinder {
  protected T target;

  private View cancelView;

  private View okView;

  /**
   * Each required lookup throws if its id is absent, and the quoted string names the member in
   * that error.
   */
  public TipDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvDialogName = Utils.findRequiredViewAsType(source, R.id.tv_dialog_tip_name, "field 'mTvDialogName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_dialog_tip_ok, "method 'updateVersion'");
    okView = view;
    // Debouncing ignores rapid repeat clicks, so the listener fires once per tap burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.updateVersion();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dialog_tip_cancel, "method 'dialogCancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.dialogCancel();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvDialogName = null;

    // Detaching the listeners releases the anonymous classes capturing the dialog.
    okView.setOnClickListener(null);
    okView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;

    this.target = null;
  }
}
