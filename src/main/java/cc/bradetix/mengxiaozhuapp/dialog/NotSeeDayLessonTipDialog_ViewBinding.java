/*
 * Binds the dialog's info TextView and makes its OK view call determine through a debouncing
 * listener. Both are looked up in the decor view unless another root is passed. A missing id or a
 * non-TextView info view throws during construction with the member named. unbind nulls target and
 * throws if repeated.
 */
package cc.bradetix.mengxiaozhuapp.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.bradetix.mengxiaozhuapp.R;

public class NotSeeDayLessonTipDialog_ViewBinding implements Unbinder {
  private NotSeeDayLessonTipDialog target;

  private View viewOk;

  public NotSeeDayLessonTipDialog_ViewBinding(NotSeeDayLessonTipDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public NotSeeDayLessonTipDialog_ViewBinding(final NotSeeDayLessonTipDialog target, View source) {
    this.target = target;

    View view;
    // Must be set before onStart, which writes the info text into this field without a null check.
    target.tvTipInfo = Utils.findRequiredViewAsType(source, R.id.tv_dialog_tip_info, "field 'tvTipInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_dialog_tip_ok, "method 'determine'");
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
