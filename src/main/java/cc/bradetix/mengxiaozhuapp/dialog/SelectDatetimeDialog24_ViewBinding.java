/*
 * Binds SelectDatetimeDialog24's hour, minute and separator wheels, its no-date tip, and its
 * confirm and cancel buttons by id, and unbinds them again. SelectDatetimeDialog24's onCreate
 * calls ButterKnife.bind after setContentView, which lets the one-argument constructor find these
 * ids under the window's decor view.
 */
package cc.bradetix.mengxiaozhuapp.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.bradetix.mengxiaozhuapp.R;
import cc.bradetix.mengxiaozhuapp.widget.NumberPickerView;

public class SelectDatetimeDialog24_ViewBinding implements Unbinder {
  private SelectDatetimeDialog24 target;

  private View okView;

  private View cancelView;

  public SelectDatetimeDialog24_ViewBinding(SelectDatetimeDialog24 target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectDatetimeDialog24_ViewBinding(final SelectDatetimeDialog24 target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted description when the id is missing or the view is not the
    // NumberPickerView or TextView that is required.
    target.npvHour = Utils.findRequiredViewAsType(source, R.id.npv_select_hour, "field 'npvHour'", NumberPickerView.class);
    target.npvMinute = Utils.findRequiredViewAsType(source, R.id.npv_select_minute, "field 'npvMinute'", NumberPickerView.class);
    target.npvSelectMiddle = Utils.findRequiredViewAsType(source, R.id.npv_select, "field 'npvSelectMiddle'", NumberPickerView.class);
    target.tvNoDateTip = Utils.findRequiredViewAsType(source, R.id.tv_no_date_tip, "field 'tvNoDateTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_select_datetime_ok, "method 'determine'");
    okView = view;
    // The debounced listeners forward to determine and cancelSelect. A click that arrives before
    // the posted re-enable has run is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.determine();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_select_datetime_cancel, "method 'cancelSelect'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelSelect();
      }
    });
  }

  @Override
  public void unbind() {
    SelectDatetimeDialog24 target = this.target;
    // A second unbind fails fast. The four view fields are nulled and both click listeners are
    // removed, so the views keep no reference to the dialog.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.npvHour = null;
    target.npvMinute = null;
    target.npvSelectMiddle = null;
    target.tvNoDateTip = null;

    okView.setOnClickListener(null);
    okView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;

  }
}
