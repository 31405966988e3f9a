/*
 * Binds and unbinds the views of one school exam plan row holder. The constructor looks up nine
 * child views of the row by id and stores them in the holder's fields, and unbind later clears
 * them. The two run in that order, once each, and a second unbind throws.
 */
package cc.bradetix.mengxiaozhuapp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.bradetix.mengxiaozhuapp.R;

public class SchoolExamPlanAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SchoolExamPlanAdapter.ViewHolder target;

  public SchoolExamPlanAdapter$ViewHolder_ViewBinding(SchoolExamPlanAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the row layout lacks that id or
    // holds a view of another type, so a layout change must keep these ids and types.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_school_exam_plan_name, "field 'tvName'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_school_exam_plan_date, "field 'tvDate'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_school_exam_plan_time, "field 'tvTime'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_school_exam_plan_location, "field 'tvLocation'", TextView.class);
    target.tvSeat = Utils.findRequiredViewAsType(source, R.id.tv_school_exam_plan_seat, "field 'tvSeat'", TextView.class);
    target.llCreateRemind = Utils.findRequiredViewAsType(source, R.id.ll_create_remind, "field 'llCreateRemind'", LinearLayout.class);
    target.tvCreateRemind = Utils.findRequiredViewAsType(source, R.id.tv_create_remind, "field 'tvCreateRemind'", TextView.class);
    target.ivCreateRemind = Utils.findRequiredViewAsType(source, R.id.iv_create_remind, "field 'ivCreateRemind'", ImageView.class);
    target.tvHasCreate = Utils.findRequiredViewAsType(source, R.id.tv_has_create, "field 'tvHasCreate'", TextView.class);
  }

  @Override
  public void unbind() {
    SchoolExamPlanAdapter.ViewHolder target = this.target;
    // Clearing target first makes unbind one-shot, and nulling the holder fields means the holder
    // no longer refers to the row's views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvDate = null;
    target.tvTime = null;
    target.tvLocation = null;
    target.tvSeat = null;
    target.llCreateRemind = null;
    target.tvCreateRemind = null;
    target.ivCreateRemind = null;
    target.tvHasCreate = null;
  }
}
