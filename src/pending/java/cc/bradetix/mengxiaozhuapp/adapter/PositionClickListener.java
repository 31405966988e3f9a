/*
 * Fixes an adapter and a position at creation. On click it passes both, plus the clicked view, to
 * CalculateScoreAdapter.access$300. Only create builds one.
 */
package cc.bradetix.mengxiaozhuapp.adapter;

import android.view.View;

final class PositionClickListener implements View.OnClickListener {
  private final CalculateScoreAdapter adapter;
  private final int position;

  private PositionClickListener(CalculateScoreAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public void onClick(View view) {
    CalculateScoreAdapter.access$300(adapter, position, view);
  }

  public static View.OnClickListener create(CalculateScoreAdapter adapter, int position) {
    return new PositionClickListener(adapter, position);
  }
}
