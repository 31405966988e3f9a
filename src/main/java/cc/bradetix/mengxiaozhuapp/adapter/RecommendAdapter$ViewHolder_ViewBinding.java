/*
 * Fills a recommended-site row holder with its name and profile text views, the add frame and its
 * icon, and nulls them all on unbind.
 */
package cc.bradetix.mengxiaozhuapp.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.bradetix.mengxiaozhuapp.R;

public class RecommendAdapter$ViewHolder_ViewBinding<T extends RecommendAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public RecommendAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // A lookup throws if an id is missing or the view is of another class, and the quoted text
    // names the field.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_recommend_item_name, "field 'mTvName'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_recommend_item_content, "field 'mTvContent'", TextView.class);
    target.mFlAdd = Utils.findRequiredViewAsType(source, R.id.fl_recommend_item_add, "field 'mFlAdd'", FrameLayout.class);
    target.mIvAdd = Utils.findRequiredViewAsType(source, R.id.img_recommend_grid_item_add, "field 'mIvAdd'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, since target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mTvContent = null;
    target.mFlAdd = null;
    target.mIvAdd = null;
  }
}
