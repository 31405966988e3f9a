/*
 * Connects AppMenuDialog's three menu rows to its click handlers. Each row is found by id under
 * the root view, kept in a field, and given a debouncing listener that calls the matching handler.
 * The one-argument constructor uses the dialog window's decor view as the root, so setContentView
 * must already have run. unbind only clears target and throws IllegalStateException when called a
 * second time; the listeners stay on the views.
 */
package cc.bradetix.mengxiaozhuapp.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.bradetix.mengxiaozhuapp.R;

public class AppMenuDialog_ViewBinding implements Unbinder {
  private AppMenuDialog target;

  private View viewUpdate;

  private View viewFeedback;

  private View viewLogout;

  public AppMenuDialog_ViewBinding(AppMenuDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public AppMenuDialog_ViewBinding(final AppMenuDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source, and the string names the bound
    // method in that error message.
    view = Utils.findRequiredView(source, R.id.ll_dialog_score_menu_update, "method 'clickUpdate'");
    viewUpdate = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so a double tap does not dismiss the
    // dialog and call the listener twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickUpdate();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_dialog_score_menu_feedback, "method 'clickFeedback'");
    viewFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickFeedback();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_dialog_score_menu_logout, "method 'clickLogout'");
    viewLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickLogout();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
