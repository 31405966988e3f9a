/*
 * Wires RecommendActivity's views and clicks: it fills the description, grid and login fields from
 * the root view, and sends debounced taps on the login and start views to login() and start().
 */
package cc.bradetix.mengxiaozhuapp.ui;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.bradetix.mengxiaozhuapp.R;

public class RecommendActivity_ViewBinding<T extends RecommendActivity> extends BaseActivity_ViewBinding {
  private View loginView;

  private View startView;

  public RecommendActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.mTvDes = Utils.findRequiredViewAsType(source, R.id.activity_recommend_des, "field 'mTvDes'", TextView.class);
    target.mGvCommend = Utils.findRequiredViewAsType(source, R.id.gv_recommend, "field 'mGvCommend'", GridView.class);
    View view;
    // The login view is looked up once and serves both as the mTvLogin field and as a click
    // source. The string names both for the library's error message if the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'mTvLogin' and method 'login'");
    target.mTvLogin = Utils.castView(view, R.id.tv_login, "field 'mTvLogin'", TextView.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.login();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_activity_recommend_start, "method 'start'");
    startView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.start();
      }
    });
  }
}
