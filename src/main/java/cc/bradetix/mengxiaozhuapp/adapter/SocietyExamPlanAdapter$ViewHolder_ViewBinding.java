/*
 * Fills a society exam row holder with its name and time text views and its arrow image, each
 * found by id in the row view, and nulls all three on unbind. A missing or mismatched view makes
 * the constructor throw with the field name, and a second unbind throws as well.
 */
package cc.bradetix.mengxiaozhuapp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.bradetix.mengxiaozhuapp.R;

public class SocietyExamPlanAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SocietyExamPlanAdapter.ViewHolder target;

  public SocietyExamPlanAdapter$ViewHolder_ViewBinding(SocietyExamPlanAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_exam_item_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_exam_item_time, "field 'tvTime'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
  }

  @Override
  public void unbind() {
    SocietyExamPlanAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvTime = null;
    target.ivRight = null;
  }
}
