/*
 * Click listener for a score calculation row. When made through create, it captures the adapter,
 * the score entry, the row holder and the item view. On each click it passes them, plus the
 * clicked view, to CalculateScoreAdapter.access$200. The captured values are final, so a rebound
 * row needs a new listener.
 */
package cc.bradetix.mengxiaozhuapp.adapter;

import android.view.View;

import cc.bradetix.mengxiaozhuapp.model.ScoreList;

final class CalculateScoreClickListener implements View.OnClickListener {
  private final CalculateScoreAdapter adapter;
  private final ScoreList.CrawlerDataBean.DataBean.TermScoresBean.ScoresBean bean;
  private final CalculateScoreAdapter.ViewHolder holder;
  private final View itemView;

  private CalculateScoreClickListener(CalculateScoreAdapter adapter, ScoreList.CrawlerDataBean.DataBean.TermScoresBean.ScoresBean bean, CalculateScoreAdapter.ViewHolder holder, View itemView) {
    this.adapter = adapter;
    this.bean = bean;
    this.holder = holder;
    this.itemView = itemView;
  }

  @Override
  public void onClick(View view) {
    CalculateScoreAdapter.access$200(adapter, bean, holder, itemView, view);
  }

  public static View.OnClickListener create(CalculateScoreAdapter adapter, ScoreList.CrawlerDataBean.DataBean.TermScoresBean.ScoresBean bean, CalculateScoreAdapter.ViewHolder holder, View itemView) {
    return new CalculateScoreClickListener(adapter, bean, holder, itemView);
  }
}
