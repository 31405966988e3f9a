/*
 * Looks up the year text view of a score image header row by id and puts it in the holder, failing
 * with the field name if it is absent. Unbind clears the view and throws when called a second
 * time.
 */
package cc.bradetix.mengxiaozhuapp.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.bradetix.mengxiaozhuapp.R;

public class ScoreImageAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private ScoreImageAdapter.HeaderViewHolder target;

  public ScoreImageAdapter$HeaderViewHolder_ViewBinding(ScoreImageAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    target.mTvYear = Utils.findRequiredViewAsType(source, R.id.tv_layout_score_header_year, "field 'mTvYear'", TextView.class);
  }

  @Override
  public void unbind() {
    ScoreImageAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvYear = null;
  }
}
