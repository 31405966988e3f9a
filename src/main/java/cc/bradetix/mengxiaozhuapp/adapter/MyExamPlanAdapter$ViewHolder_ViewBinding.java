/*
 * Binds the name, time and arrow views of an exam plan row and releases them. The constructor
 * needs all three ids in the inflated layout, and unbind may be called only once.
 */
package cc.bradetix.mengxiaozhuapp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.bradetix.mengxiaozhuapp.R;

public class MyExamPlanAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyExamPlanAdapter.ViewHolder target;

  public MyExamPlanAdapter$ViewHolder_ViewBinding(MyExamPlanAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_exam_item_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_exam_item_time, "field 'tvTime'", TextView.class);
    // ivRight is looked up as an ImageView so the adapter can swap its arrow drawable for past and
    // upcoming plans.
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
  }

  @Override
  public void unbind() {
    MyExamPlanAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvTime = null;
    target.ivRight = null;
  }
}
