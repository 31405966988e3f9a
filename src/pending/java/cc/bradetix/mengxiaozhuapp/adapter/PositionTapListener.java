/*
 * Same shape as PositionClickListener, but each click goes to CalculateScoreAdapter.access$400
 * with the adapter, the position fixed at create time and the clicked view.
 */
package cc.bradetix.mengxiaozhuapp.adapter;

import android.view.View;

final class PositionTapListener implements View.OnClickListener {
  private final CalculateScoreAdapter adapter;
  private final int position;

  private PositionTapListener(CalculateScoreAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public void onClick(View view) {
    CalculateScoreAdapter.access$400(adapter, position, view);
  }

  public static View.OnClickListener create(CalculateScoreAdapter adapter, int position) {
    return new PositionTapListener(adapter, position);
  }
}
