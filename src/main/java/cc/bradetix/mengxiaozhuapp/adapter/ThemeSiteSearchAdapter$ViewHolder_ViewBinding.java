/*
 * Wires the five views of one search-list row into a ThemeSiteSearchAdapter.ViewHolder and clears
 * them again. The constructor looks each view up by id in the row's root view and assigns it to
 * the matching holder field. unbind nulls those same fields and may be called only once.
 */
package cc.bradetix.mengxiaozhuapp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.bradetix.mengxiaozhuapp.R;

public class ThemeSiteSearchAdapter$ViewHolder_ViewBinding<T extends ThemeSiteSearchAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public ThemeSiteSearchAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another type, and the message
    // names the field that failed.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_theme_site_search_item_name, "field 'mTvName'", TextView.class);
    target.mTvUpdateInfo = Utils.findRequiredViewAsType(source, R.id.tv_theme_site_search_item_update_info, "field 'mTvUpdateInfo'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_theme_site_search_item_content, "field 'mTvContent'", TextView.class);
    target.mTvFollow = Utils.findRequiredViewAsType(source, R.id.tv_theme_site_like_item_follow, "field 'mTvFollow'", TextView.class);
    target.mIvAdd = Utils.findRequiredViewAsType(source, R.id.iv_theme_site_search_item_img_right, "field 'mIvAdd'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and fails here instead of silently nulling the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mTvUpdateInfo = null;
    target.mTvContent = null;
    target.mTvFollow = null;
    target.mIvAdd = null;
  }
}
