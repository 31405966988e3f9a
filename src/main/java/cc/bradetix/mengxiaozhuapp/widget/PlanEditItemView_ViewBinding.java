/*
 * Assigns the three PlanEditItemView view fields by finding their ids in a source view, which
 * fails if any is missing or of the wrong type. unbind sets those fields back to null and works
 * only once.
 */
package cc.bradetix.mengxiaozhuapp.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.bradetix.mengxiaozhuapp.R;

public class PlanEditItemView_ViewBinding implements Unbinder {
  private PlanEditItemView target;

  public PlanEditItemView_ViewBinding(PlanEditItemView target) {
    this(target, target);
  }

  public PlanEditItemView_ViewBinding(PlanEditItemView target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_plan_edit_item_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_plan_edit_item_content, "field 'tvContent'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_plan_item_arrow, "field 'ivArrow'", ImageView.class);
  }

  @Override
  public void unbind() {
    PlanEditItemView target = this.target;
    // A null target marks the bindings as already cleared, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvContent = null;
    target.ivArrow = null;
  }
}
