package cc.bradetix.mengxiaozhuapp.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b;

import cc.bradetix.mengxiaozhuapp.R;

/**
 * Binds the name text and the OK and cancel clicks; the ids must exist in the dialog's layout.
 */
public class NoLoginTipDialog_ViewBinding implements Unbinder {
  private NoLoginTipDialog target;

  private View viewOk;

  private View viewCancel;

  public NoLoginTipDialog_ViewBinding(NoLoginTipDialog target) {
    // Decor view lookup, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public NoLoginTipDialog_ViewBinding(final NoLoginTipDialog target, View source) {
    this.target = target;

    View view;
    target.mTvDialogName = b.a(source, R.id.tv_dialog_tip_name, "field 'mTvDialogName'", TextView.class);
    view = b.a(source, R.id.tv_dialog_tip_ok, "method 'updateVersion'");
    viewOk = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.updateVersion();
      }
    });
    view = b.a(source, R.id.tv_dialog_tip_cancel, "method 'dialogCancel'");
    viewCancel = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.dialogCancel();
      }
    });
  }
}
