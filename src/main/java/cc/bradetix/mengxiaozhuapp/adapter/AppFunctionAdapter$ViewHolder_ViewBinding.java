/*
 * Looks up the three views of an app-function grid cell by ID, stores them in the holder's fields,
 * and clears those fields again on unbind. ButterKnife.bind in AppFunctionAdapter.ViewHolder finds
 * this class by its name, so its name and package must match the holder's.
 */
package cc.bradetix.mengxiaozhuapp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.bradetix.mengxiaozhuapp.R;
import cc.bradetix.mengxiaozhuapp.widget.CircleView;

public class AppFunctionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AppFunctionAdapter.ViewHolder target;

  public AppFunctionAdapter$ViewHolder_ViewBinding(AppFunctionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the ID is absent from the cell or its view has another type; the
    // quoted field name is used in that error message.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_app_function_name, "field 'tvName'", TextView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_app_function_image, "field 'ivLogo'", ImageView.class);
    target.cvRemind = Utils.findRequiredViewAsType(source, R.id.cv_remind, "field 'cvRemind'", CircleView.class);
  }

  @Override
  public void unbind() {
    AppFunctionAdapter.ViewHolder target = this.target;
    // Clearing works once: target is nulled first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.ivLogo = null;
    target.cvRemind = null;
  }
}
