/*
 * Extends the base binding: the superclass wires the back button first, then this class assigns
 * the required status-bar view to mViewStatusBar.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import android.view.View;

import butterknife.internal.Utils;

import cc.bradetix.mengxiaozhuapp.R;

public class BaseMengActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BaseMengActivity target;

  public BaseMengActivity_ViewBinding(BaseMengActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BaseMengActivity_ViewBinding(BaseMengActivity target, View source) {
    super(target, source);
    this.target = target;

    // Throws if the layout lacks view_status_bar.
    target.mViewStatusBar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'mViewStatusBar'");
  }
}
