/*
 * Connects a NoLoginTipDialog to views inside its content view. The constructor finds the tip text
 * view and the OK and cancel views by id. It gives each button a debouncing click listener that
 * calls the dialog's matching method. unbind reverses all of this and may run only once.
 */
package cc.bradetix.mengxiaozhuapp.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.bradetix.mengxiaozhuapp.R;

public class NoLoginTipDialog_ViewBinding<T extends NoLoginTipDialog> implements Unbinder {
  protected T target;

  private View cancelView;

  private View okView;

  /**
   * Utils.findRequiredView throws when an id is missing from the layout, and the quoted strings
   * name the member in that error.
   */
  public NoLoginTipDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvDialogName = Utils.findRequiredViewAsType(source, R.id.tv_dialog_tip_name, "field 'mTvDialogName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_dialog_tip_ok, "method 'updateVersion'");
    okView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not confirm twice.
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
    // A second call finds target cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvDialogName = null;

    // Removing the listeners drops the anonymous classes that still hold the dialog.
    okView.setOnClickListener(null);
    okView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;

    this.target = null;
  }
}
