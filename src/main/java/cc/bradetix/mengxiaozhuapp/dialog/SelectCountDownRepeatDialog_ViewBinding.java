/*
 * Looks up the dialog's list view and its confirm and cancel buttons by id, wires the buttons to
 * determine and cancelRepeat, and clears everything again on unbind. ButterKnife.bind(this) in the
 * dialog's onCreate runs after setContentView, so the decor view already holds these ids.
 */
package cc.bradetix.mengxiaozhuapp.dialog;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.bradetix.mengxiaozhuapp.R;

public class SelectCountDownRepeatDialog_ViewBinding implements Unbinder {
  private SelectCountDownRepeatDialog target;

  private View okView;

  private View cancelView;

  public SelectCountDownRepeatDialog_ViewBinding(SelectCountDownRepeatDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectCountDownRepeatDialog_ViewBinding(final SelectCountDownRepeatDialog target,
      View source) {
    this.target = target;

    View view;
    // The lookup fails with the quoted description when the id is missing or is not a ListView.
    target.lvRepeat = Utils.findRequiredViewAsType(source, R.id.lv_repeat, "field 'lvRepeat'", ListView.class);
    view = Utils.findRequiredView(source, R.id.iv_select_repeat_ok, "method 'determine'");
    okView = view;
    // DebouncingOnClickListener ignores a click that arrives before its posted re-enable has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.determine();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_select_repeat_cancel, "method 'cancelRepeat'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelRepeat();
      }
    });
  }

  @Override
  public void unbind() {
    SelectCountDownRepeatDialog target = this.target;
    // A second unbind throws. Each click listener is removed before its view reference is dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvRepeat = null;

    okView.setOnClickListener(null);
    okView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;

  }
}
