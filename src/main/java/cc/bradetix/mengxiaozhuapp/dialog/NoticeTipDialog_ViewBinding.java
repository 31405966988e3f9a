/*
 * Binds NoticeTipDialog's content and button TextViews and routes button taps to determine through
 * a debouncing listener. By default the lookup root is the dialog window's decor view, so
 * setContentView must come first. unbind only nulls target and throws on a second call.
 */
package cc.bradetix.mengxiaozhuapp.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.bradetix.mengxiaozhuapp.R;

public class NoticeTipDialog_ViewBinding implements Unbinder {
  private NoticeTipDialog target;

  private View viewOk;

  public NoticeTipDialog_ViewBinding(NoticeTipDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public NoticeTipDialog_ViewBinding(final NoticeTipDialog target, View source) {
    this.target = target;

    View view;
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_dialog_tip_content, "field 'tvContent'", TextView.class);
    // The OK view is both a field and a click target, so it is found once and then cast, with the
    // error message naming both uses.
    view = Utils.findRequiredView(source, R.id.tv_dialog_tip_ok, "field 'tvOk' and method 'determine'");
    // castView throws if the found view is not a TextView, reporting field 'tvOk'.
    target.tvOk = Utils.castView(view, R.id.tv_dialog_tip_ok, "field 'tvOk'", TextView.class);
    viewOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.determine();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
