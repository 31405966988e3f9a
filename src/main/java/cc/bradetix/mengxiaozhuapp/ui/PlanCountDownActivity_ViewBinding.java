/*
 * Fills four view fields of PlanCountDownActivity by id and wires two views to its gotoAdd and
 * gotoList methods, after the base binding has run. The one-argument constructor uses the window's
 * decor view as the search root, and a missing id or wrong view type makes the lookup throw.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.bradetix.mengxiaozhuapp.R;
import cc.bradetix.mengxiaozhuapp.widget.GifView;

import com.bigkoo.convenientbanner.ConvenientBanner;

public class PlanCountDownActivity_ViewBinding extends BaseMengActivity_ViewBinding {
  private PlanCountDownActivity target;

  /**
   * Each clicked view is kept in a field, so the binding holds it after the constructor returns.
   */
  private View viewPlanAdd;

  private View viewActionbarRight;

  public PlanCountDownActivity_ViewBinding(PlanCountDownActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous listeners call its methods.
   */
  public PlanCountDownActivity_ViewBinding(final PlanCountDownActivity target, View source) {
    super(target, source);
    this.target = target;

    View view;
    target.cbPlanCountDown = Utils.findRequiredViewAsType(source, R.id.cb_plan_count_down, "field 'cbPlanCountDown'", ConvenientBanner.class);
    target.llNoPlan = Utils.findRequiredViewAsType(source, R.id.ll_no_plan, "field 'llNoPlan'", LinearLayout.class);
    target.rlPlanInfo = Utils.findRequiredViewAsType(source, R.id.rl_plan_info, "field 'rlPlanInfo'", RelativeLayout.class);
    target.gifCountDown = Utils.findRequiredViewAsType(source, R.id.gif_count_down, "field 'gifCountDown'", GifView.class);
    view = Utils.findRequiredView(source, R.id.iv_plan_add, "method 'gotoAdd'");
    viewPlanAdd = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // calls gotoAdd once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoAdd();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_common_actionbar_right, "method 'gotoList'");
    viewActionbarRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoList();
      }
    });
  }
}
