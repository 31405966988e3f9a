/*
 * Binds PlanUnFinishFragment's list view from the inflated layout and clears it in unbind. A
 * missing view id fails in the constructor, and a second unbind throws.
 */
package cc.bradetix.mengxiaozhuapp.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.bradetix.mengxiaozhuapp.R;

public class PlanUnFinishFragment_ViewBinding implements Unbinder {
  private PlanUnFinishFragment target;

  public PlanUnFinishFragment_ViewBinding(PlanUnFinishFragment target, View source) {
    this.target = target;

    target.lvUnFinish = Utils.findRequiredViewAsType(source, R.id.lv_plan_un_finish_list, "field 'lvUnFinish'", ListView.class);
  }

  @Override
  public void unbind() {
    PlanUnFinishFragment target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvUnFinish = null;
  }
}
