/*
 * Looks up SelectDateDialog's title and its two container views by id, attaches debounced click
 * listeners for confirm, cancel and the two month arrows, and releases them all on unbind. The
 * one-argument constructor searches the dialog window's decor view. It works because
 * SelectDateDialog's onCreate calls ButterKnife.bind after setContentView.
 */
package cc.bradetix.mengxiaozhuapp.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.bradetix.mengxiaozhuapp.R;

public class SelectDateDialog_ViewBinding implements Unbinder {
  private SelectDateDialog target;

  private View okView;

  private View cancelView;

  private View previousView;

  private View nextView;

  public SelectDateDialog_ViewBinding(SelectDateDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectDateDialog_ViewBinding(final SelectDateDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the quoted field or method, when the id is missing or the view
    // has the wrong type. Layout mismatches therefore surface when the dialog is first created.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_select_date_title, "field 'tvTitle'", TextView.class);
    target.llWeekContainer = Utils.findRequiredViewAsType(source, R.id.ll_week_container, "field 'llWeekContainer'", LinearLayout.class);
    target.llDayContainer = Utils.findRequiredViewAsType(source, R.id.ll_day_container, "field 'llDayContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_select_date_ok, "method 'determine'");
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.determine();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_select_date_cancel, "method 'cancelSelect'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelSelect();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_select_previous, "method 'gotoPrevious'");
    previousView = view;
    // Each arrow forwards to gotoPrevious or gotoNext. A click that arrives before the debouncer's
    // posted re-enable has run is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoPrevious();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_select_next, "method 'gotoNext'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoNext();
      }
    });
  }

  @Override
  public void unbind() {
    SelectDateDialog target = this.target;
    // Clearing target first makes a repeated unbind fail fast. All four click listeners are
    // removed so these views no longer reach the dialog.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.llWeekContainer = null;
    target.llDayContainer = null;

    okView.setOnClickListener(null);
    okView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    previousView.setOnClickListener(null);
    previousView = null;
    nextView.setOnClickListener(null);
    nextView = null;

  }
}
