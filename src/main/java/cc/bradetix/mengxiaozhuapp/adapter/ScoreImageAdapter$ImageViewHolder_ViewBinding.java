/*
 * Puts the score image view, found by id in the row, into the image holder and clears it on
 * unbind. Only ivScoreItem is bound; the holder's target field is left alone. A second unbind
 * throws.
 */
package cc.bradetix.mengxiaozhuapp.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.bradetix.mengxiaozhuapp.R;

public class ScoreImageAdapter$ImageViewHolder_ViewBinding implements Unbinder {
  private ScoreImageAdapter.ImageViewHolder target;

  public ScoreImageAdapter$ImageViewHolder_ViewBinding(ScoreImageAdapter.ImageViewHolder target,
      View source) {
    this.target = target;

    target.ivScoreItem = Utils.findRequiredViewAsType(source, R.id.iv_score_item, "field 'ivScoreItem'", ImageView.class);
  }

  @Override
  public void unbind() {
    ScoreImageAdapter.ImageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivScoreItem = null;
  }
}
