/*
 * Binds the six views of a plan row (name, date, countdown, the check and reminder icons, and the
 * info container that slides aside) and releases them on unbind, which throws if run twice.
 */
package cc.bradetix.mengxiaozhuapp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.bradetix.mengxiaozhuapp.R;

public class PlanListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PlanListAdapter.ViewHolder target;

  public PlanListAdapter$ViewHolder_ViewBinding(PlanListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_plan_item_name, "field 'tvName'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_plan_item_date, "field 'tvDate'", TextView.class);
    target.tvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_plan_item_count_down, "field 'tvCountDown'", TextView.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_plan_item_check, "field 'ivCheck'", ImageView.class);
    target.ivRemind = Utils.findRequiredViewAsType(source, R.id.iv_plan_item_remind, "field 'ivRemind'", ImageView.class);
    // rlPlanInfo is the container the holder moves sideways to make room for the check icon, so it
    // is bound as a RelativeLayout.
    target.rlPlanInfo = Utils.findRequiredViewAsType(source, R.id.rl_plan_item_info, "field 'rlPlanInfo'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PlanListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields means a second unbind throws rather than repeating the
    // release.
    this.target = null;

    target.tvName = null;
    target.tvDate = null;
    target.tvCountDown = null;
    target.ivCheck = null;
    target.ivRemind = null;
    target.rlPlanInfo = null;
  }
}
