/*
 * Binds CalculateScoreActivity's score list, total-gap text and action-bar center text. It routes
 * clicks on the calculate text, the action-bar right button and the title row to calculate,
 * clickReset and clickTitle. Because it builds on BaseMengActivity_ViewBinding, the back button
 * and status bar are bound before these views.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.bradetix.mengxiaozhuapp.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class CalculateScoreActivity_ViewBinding extends BaseMengActivity_ViewBinding {
  private CalculateScoreActivity target;

  private View calculateView;

  private View resetView;

  private View titleView;

  public CalculateScoreActivity_ViewBinding(CalculateScoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CalculateScoreActivity_ViewBinding(final CalculateScoreActivity target, View source) {
    super(target, source);
    this.target = target;

    View view;
    target.mLvScore = Utils.findRequiredViewAsType(source, R.id.lv_activity_calculate_score, "field 'mLvScore'", StickyListHeadersListView.class);
    // One lookup serves both the mTvCalculate field and its click handler, so this view must be a
    // TextView.
    view = Utils.findRequiredView(source, R.id.tv_activity_calculate_score, "field 'mTvCalculate' and method 'calculate'");
    target.mTvCalculate = Utils.castView(view, R.id.tv_activity_calculate_score, "field 'mTvCalculate'", TextView.class);
    calculateView = view;
    // Each listener is a DebouncingOnClickListener, so rapid repeated taps trigger the handler
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.calculate();
      }
    });
    target.mTotalGap = Utils.findRequiredViewAsType(source, R.id.tv_activity_calculate_score_total_gap, "field 'mTotalGap'", TextView.class);
    // The GPA text reuses the common action-bar center title view rather than a view of this
    // screen's own.
    target.mTvGpa = Utils.findRequiredViewAsType(source, R.id.tv_common_actionbar_center, "field 'mTvGpa'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_common_actionbar_right, "method 'clickReset'");
    resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickReset();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_activity_calculate_score_title, "method 'clickTitle'");
    titleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTitle();
      }
    });
  }
}
