/*
 * Binds PlanListActivity's eight annotated fields and seven click handlers to views by id, after
 * the base class binding. Views that are both a field and a click target are found once and cast
 * to the field type; the rest only get listeners. The one-argument constructor searches the
 * window's decor view, and a missing id or wrong type throws.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.bradetix.mengxiaozhuapp.R;
import cc.bradetix.mengxiaozhuapp.widget.EnableSlideViewPager;

import com.viewpagerindicator.UnderlinePageIndicator;

public class PlanListActivity_ViewBinding extends BaseMengActivity_ViewBinding {
  private PlanListActivity target;

  /**
   * One field per clicked view, held beside the target for the life of the binding.
   */
  private View viewDeleteOk;

  private View viewActionbarRight;

  private View viewTagCurrent;

  private View viewTagComplete;

  private View viewActionbarLeft;

  private View viewDeleteCancel;

  private View viewPlanAdd;

  public PlanListActivity_ViewBinding(PlanListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because every anonymous listener below calls into it.
   */
  public PlanListActivity_ViewBinding(final PlanListActivity target, View source) {
    super(target, source);
    this.target = target;

    View view;
    target.vIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'vIndicator'", UnderlinePageIndicator.class);
    target.vpPlans = Utils.findRequiredViewAsType(source, R.id.vp_fragment_plans, "field 'vpPlans'", EnableSlideViewPager.class);
    target.llDeleteOperate = Utils.findRequiredViewAsType(source, R.id.ll_bottom_delete_operate, "field 'llDeleteOperate'", LinearLayout.class);
    target.llMenuOperate = Utils.findRequiredViewAsType(source, R.id.ll_bottom_menu_operate, "field 'llMenuOperate'", LinearLayout.class);
    // ivDeleteDetermine is both a field and the clickDeleteOk trigger, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.iv_plan_delete_ok, "field 'ivDeleteDetermine' and method 'clickDeleteOk'");
    target.ivDeleteDetermine = Utils.castView(view, R.id.iv_plan_delete_ok, "field 'ivDeleteDetermine'", ImageView.class);
    viewDeleteOk = view;
    // Debounced: a burst of taps reaches clickDeleteOk once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickDeleteOk();
      }
    });
    // flRight is bound here as a FrameLayout; the activity hides or shows it per page, and clicks
    // on it call listEdit.
    view = Utils.findRequiredView(source, R.id.layout_common_actionbar_right, "field 'flRight' and method 'listEdit'");
    target.flRight = Utils.castView(view, R.id.layout_common_actionbar_right, "field 'flRight'", FrameLayout.class);
    viewActionbarRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.listEdit();
      }
    });
    // Each tag TextView is both a selection-state field and a tab switch.
    view = Utils.findRequiredView(source, R.id.tv_tag_plan_list_current, "field 'tvTagCurrent' and method 'clickCurrentTag'");
    target.tvTagCurrent = Utils.castView(view, R.id.tv_tag_plan_list_current, "field 'tvTagCurrent'", TextView.class);
    viewTagCurrent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCurrentTag();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tag_plan_list_complete, "field 'tvTagComplete' and method 'clickCompleteTag'");
    target.tvTagComplete = Utils.castView(view, R.id.tv_tag_plan_list_complete, "field 'tvTagComplete'", TextView.class);
    viewTagComplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCompleteTag();
      }
    });
    // The left action-bar item calls back(), which first reports 33 when plans changed.
    view = Utils.findRequiredView(source, R.id.layout_common_actionbar_left, "method 'back'");
    viewActionbarLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    // Cancel and add have no fields; they are found here only to carry listeners.
    view = Utils.findRequiredView(source, R.id.iv_plan_delete_cancel, "method 'clickDeleteCancel'");
    viewDeleteCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickDeleteCancel();
      }
    });
    // Add calls gotoAdd, which starts the edit screen with request 22.
    view = Utils.findRequiredView(source, R.id.iv_plan_add, "method 'gotoAdd'");
    viewPlanAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoAdd();
      }
    });
  }
}
