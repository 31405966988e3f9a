/*
 * Binds VerifyCodeDialog: it assigns the input, image and error views to the dialog's fields from
 * the given root, by default the window's decor view, and routes clicks on the confirm view to
 * determine through a debouncing listener. unbind nulls those fields, detaches the listener and
 * throws if called a second time.
 */
package cc.bradetix.mengxiaozhuapp.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.bradetix.mengxiaozhuapp.R;

public class VerifyCodeDialog_ViewBinding implements Unbinder {
  private VerifyCodeDialog target;

  /**
   * Only the confirm view is held here, because it has a click listener but no field in the dialog
   * through which it could be cleared.
   */
  private View determineView;

  public VerifyCodeDialog_ViewBinding(VerifyCodeDialog target) {
    // This overload needs the dialog's window to exist; every id is searched for under its decor
    // view.
    this(target, target.getWindow().getDecorView());
  }

  public VerifyCodeDialog_ViewBinding(final VerifyCodeDialog target, View source) {
    this.target = target;

    View view;
    target.mEtVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_dialog_verify_code, "field 'mEtVerifyCode'", EditText.class);
    target.mIvVerifyCode = Utils.findRequiredViewAsType(source, R.id.iv_dialog_verify_code, "field 'mIvVerifyCode'", ImageView.class);
    target.mTvError = Utils.findRequiredViewAsType(source, R.id.tv_dialog_verify_code_error, "field 'mTvError'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_dialog_verify_code_determine, "method 'determine'");
    determineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.determine();
      }
    });
  }

  @Override
  public void unbind() {
    VerifyCodeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtVerifyCode = null;
    target.mIvVerifyCode = null;
    target.mTvError = null;

    determineView.setOnClickListener(null);
    determineView = null;
  }
}
