/*
 * Connects CreateExamDetailActivity's annotated fields to layout views by id, and routes clicks on
 * five views to its handler methods through ButterKnife helpers. The parent binding runs first for
 * the base activity's fields. Each required lookup fails if its id is absent, and the error
 * message names the field or method it was meant for.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.bradetix.mengxiaozhuapp.R;
import cc.bradetix.mengxiaozhuapp.widget.PlanEditItemView;

public class CreateExamDetailActivity_ViewBinding extends BaseMengActivity_ViewBinding {
  private CreateExamDetailActivity target;

  /**
   * References to the five views that receive click listeners, kept alongside the target.
   */
  private View remindTimeView;

  private View remindRepeatView;

  private View deleteView;

  private View addPlanView;

  private View cancelView;

  public CreateExamDetailActivity_ViewBinding(CreateExamDetailActivity target) {
    // Uses the window's decor view as the root in which ids are searched.
    this(target, target.getWindow().getDecorView());
  }

  public CreateExamDetailActivity_ViewBinding(final CreateExamDetailActivity target, View source)
  {
    super(target, source);

    this.target = target;

    target.tvRemindText = Utils.findRequiredViewAsType(source, R.id.tv_remind_t, "field 'tvRemindText'", TextView.class);
    target.tvPlanText = Utils.findRequiredViewAsType(source, R.id.tv_plan_t, "field 'tvPlanText'", TextView.class);
    target.plvExamPlanName = Utils.findRequiredViewAsType(source, R.id.plv_exam_plan_name, "field 'plvExamPlanName'", PlanEditItemView.class);
    target.plvExamPlanTime = Utils.findRequiredViewAsType(source, R.id.plv_exam_plan_time, "field 'plvExamPlanTime'", PlanEditItemView.class);

    // Views that both fill a field and take a click are found once, cast to the field's type, and
    // then given the listener.
    View view = Utils.findRequiredView(source, R.id.plv_remind_time, "field 'plvExamRemindTime' and method 'selectRemindTime'");
    target.plvExamRemindTime = Utils.castView(view, R.id.plv_remind_time, "field 'plvExamRemindTime'", PlanEditItemView.class);
    this.remindTimeView = view;
    // The debouncing listener drops a click that arrives before the previous click's posted
    // re-enable has run; addExamPlan adds its own one-second guard on top of this.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.selectRemindTime();
      }
    });

    view = Utils.findRequiredView(source, R.id.plv_remind_repeat, "field 'plvExamRemindRepeat' and method 'selectRemindRepeat'");
    target.plvExamRemindRepeat = Utils.castView(view, R.id.plv_remind_repeat, "field 'plvExamRemindRepeat'", PlanEditItemView.class);
    this.remindRepeatView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.selectRemindRepeat();
      }
    });

    view = Utils.findRequiredView(source, R.id.tv_common_actionbar_right, "field 'tvRightDelete' and method 'deletePlan'");
    target.tvRightDelete = Utils.castView(view, R.id.tv_common_actionbar_right, "field 'tvRightDelete'", TextView.class);
    this.deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.deletePlan();
      }
    });

    target.llModifyOperate = Utils.findRequiredViewAsType(source, R.id.ll_plan_detail_edit_operate, "field 'llModifyOperate'", LinearLayout.class);

    view = Utils.findRequiredView(source, R.id.iv_add_exam_plan_ok, "field 'ivAddExamPlan' and method 'addExamPlan'");
    target.ivAddExamPlan = Utils.castView(view, R.id.iv_add_exam_plan_ok, "field 'ivAddExamPlan'", ImageView.class);
    this.addPlanView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.addExamPlan();
      }
    });

    // The cancel view has no field, only the cancelAdd click handler.
    view = Utils.findRequiredView(source, R.id.iv_add_exam_plan_cancel, "method 'cancelAdd'");
    this.cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.cancelAdd();
      }
    });
  }
}
