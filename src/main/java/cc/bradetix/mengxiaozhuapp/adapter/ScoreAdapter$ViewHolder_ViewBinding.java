/*
 * Fills a score row holder with its four text views (name, score, type and fraction), each found
 * by id in the row view, and nulls them again on unbind. A missing or wrongly typed view makes the
 * constructor throw, naming the field. A second unbind throws because target was already cleared.
 */
package cc.bradetix.mengxiaozhuapp.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.bradetix.mengxiaozhuapp.R;

public class ScoreAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ScoreAdapter.ViewHolder target;

  public ScoreAdapter$ViewHolder_ViewBinding(ScoreAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_score_item_name, "field 'mTvName'", TextView.class);
    target.mTvScore = Utils.findRequiredViewAsType(source, R.id.tv_score_item_score, "field 'mTvScore'", TextView.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_score_item_type, "field 'mTvType'", TextView.class);
    target.mTvFraction = Utils.findRequiredViewAsType(source, R.id.tv_score_item_fraction, "field 'mTvFraction'", TextView.class);
  }

  @Override
  public void unbind() {
    ScoreAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mTvScore = null;
    target.mTvType = null;
    target.mTvFraction = null;
  }
}
