package cc.bradetix.mengxiaozhuapp.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.a.a_2;
import butterknife.a.b;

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
    target.mLvScore = b.a(source, R.id.lv_activity_calculate_score, "field 'mLvScore'", StickyListHeadersListView.class);
    view = b.a(source, R.id.tv_activity_calculate_score, "field 'mTvCalculate' and method 'calculate'");
    target.mTvCalculate = b.b(view, R.id.tv_activity_calculate_score, "field 'mTvCalculate'", TextView.class);
    calculateView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View p0) {
        target.calculate();
      }
    });
    target.mTotalGap = b.a(source, R.id.tv_activity_calculate_score_total_gap, "field 'mTotalGap'", TextView.class);
    target.mTvGpa = b.a(source, R.id.tv_common_actionbar_center, "field 'mTvGpa'", TextView.class);
    view = b.a(source, R.id.layout_common_actionbar_right, "method 'clickReset'");
    resetView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View p0) {
        target.clickReset();
      }
    });
    view = b.a(source, R.id.ll_activity_calculate_score_title, "method 'clickTitle'");
    titleView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View p0) {
        target.clickTitle();
      }
    });
  }
}
