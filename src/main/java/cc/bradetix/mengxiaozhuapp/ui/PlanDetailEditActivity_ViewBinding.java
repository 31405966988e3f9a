/*
 * Connects PlanDetailEditActivity to its layout: it fills the activity's view fields by id and
 * makes seven views call activity methods when clicked, after the base class binding. Views that
 * are both a field and a click target are looked up once with findRequiredView, then cast with
 * castView to the field's type. The one-argument constructor searches from the window's decor
 * view; a missing id or wrong type throws.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.bradetix.mengxiaozhuapp.R;
import cc.bradetix.mengxiaozhuapp.widget.PlanEditItemView;

public class PlanDetailEditActivity_ViewBinding extends BaseMengActivity_ViewBinding {
  private PlanDetailEditActivity target;

  /**
   * Each clicked view is also held here, one field per listener, beside the target.
   */
  private View viewPlanEditName;

  private View viewPlvDate;

  private View viewPlvDatetime;

  private View viewPlvRepeat;

  private View viewAddPlanOk;

  private View viewDeletePlan;

  private View viewAddPlanCancel;

  public PlanDetailEditActivity_ViewBinding(PlanDetailEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the anonymous listeners below can call it.
   */
  public PlanDetailEditActivity_ViewBinding(final PlanDetailEditActivity target, View source) {
    super(target, source);
    this.target = target;

    View view;
    target.llPlanName = Utils.findRequiredViewAsType(source, R.id.ll_plan_name, "field 'llPlanName'", LinearLayout.class);
    // The description string names both the field and the method, and goes into the error message
    // if the id is absent.
    view = Utils.findRequiredView(source, R.id.tv_plan_edit_name, "field 'tvPlanName' and method 'editName'");
    // castView reuses the view just found and checks it against TextView instead of searching
    // again.
    target.tvPlanName = Utils.castView(view, R.id.tv_plan_edit_name, "field 'tvPlanName'", TextView.class);
    viewPlanEditName = view;
    // Debounced: clicks arriving in quick succession reach editName only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editName();
      }
    });
    target.etPlanName = Utils.findRequiredViewAsType(source, R.id.et_plan_edit_name, "field 'etPlanName'", EditText.class);
    target.tvNewPlan = Utils.findRequiredViewAsType(source, R.id.tv_new_plan, "field 'tvNewPlan'", TextView.class);
    target.tvRemind = Utils.findRequiredViewAsType(source, R.id.tv_remind, "field 'tvRemind'", TextView.class);
    // The three PlanEditItemView rows for date, time and repeat follow the same find, cast and
    // listen pattern.
    view = Utils.findRequiredView(source, R.id.plv_date, "field 'plvDate' and method 'selectDate'");
    target.plvDate = Utils.castView(view, R.id.plv_date, "field 'plvDate'", PlanEditItemView.class);
    viewPlvDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.plv_datetime, "field 'plvDatetime' and method 'selectDateTime'");
    target.plvDatetime = Utils.castView(view, R.id.plv_datetime, "field 'plvDatetime'", PlanEditItemView.class);
    viewPlvDatetime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectDateTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.plv_repeat, "field 'plvRepeat' and method 'selectRepeat'");
    target.plvRepeat = Utils.castView(view, R.id.plv_repeat, "field 'plvRepeat'", PlanEditItemView.class);
    viewPlvRepeat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectRepeat();
      }
    });
    // The confirm image is both the ivDetermine field and the trigger for addPlan.
    view = Utils.findRequiredView(source, R.id.iv_add_plan_ok, "field 'ivDetermine' and method 'addPlan'");
    target.ivDetermine = Utils.castView(view, R.id.iv_add_plan_ok, "field 'ivDetermine'", ImageView.class);
    viewAddPlanOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addPlan();
      }
    });
    target.llBottomOperateAdd = Utils.findRequiredViewAsType(source, R.id.ll_plan_detail_edit_operate_add, "field 'llBottomOperateAdd'", LinearLayout.class);
    // Delete follows the same pattern, calling deletePlan.
    view = Utils.findRequiredView(source, R.id.iv_delete_plan, "field 'ivDeletePlan' and method 'deletePlan'");
    target.ivDeletePlan = Utils.castView(view, R.id.iv_delete_plan, "field 'ivDeletePlan'", ImageView.class);
    viewDeletePlan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deletePlan();
      }
    });
    target.flBottomOperate = Utils.findRequiredViewAsType(source, R.id.fl_plan_detail_edit_operate, "field 'flBottomOperate'", FrameLayout.class);
    // The cancel view has no field; it is found only to attach the addPlanCancel listener.
    view = Utils.findRequiredView(source, R.id.iv_add_plan_cancel, "method 'addPlanCancel'");
    viewAddPlanCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addPlanCancel();
      }
    });
  }
}
