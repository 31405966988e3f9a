/*
 * Binds the year label of a score-list section header to the HeaderViewHolder field by ID, and
 * nulls it on unbind. ButterKnife.bind in that holder finds this class by its name.
 */
package cc.bradetix.mengxiaozhuapp.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.bradetix.mengxiaozhuapp.R;

public class CalculateScoreAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private CalculateScoreAdapter.HeaderViewHolder target;

  public CalculateScoreAdapter$HeaderViewHolder_ViewBinding(
      CalculateScoreAdapter.HeaderViewHolder target, View source) {
    this.target = target;

    // Throws if the header layout has no such TextView.
    target.mTvYear = Utils.findRequiredViewAsType(source, R.id.tv_layout_score_header_year, "field 'mTvYear'", TextView.class);
  }

  @Override
  public void unbind() {
    CalculateScoreAdapter.HeaderViewHolder target = this.target;
    // Unbinding twice throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvYear = null;
  }
}
