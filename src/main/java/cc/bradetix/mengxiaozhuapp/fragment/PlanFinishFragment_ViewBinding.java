/*
 * Binds PlanFinishFragment's list view from the inflated layout and clears it in unbind. A missing
 * view id fails in the constructor, and a second unbind throws.
 */
package cc.bradetix.mengxiaozhuapp.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.bradetix.mengxiaozhuapp.R;

public class PlanFinishFragment_ViewBinding implements Unbinder {
  private PlanFinishFragment target;

  public PlanFinishFragment_ViewBinding(PlanFinishFragment target, View source) {
    this.target = target;

    target.lvFinish = Utils.findRequiredViewAsType(source, R.id.lv_plan_finish_list, "field 'lvFinish'", ListView.class);
  }

  @Override
  public void unbind() {
    PlanFinishFragment target = this.target;
    // A null target marks bindings that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvFinish = null;
  }
}
