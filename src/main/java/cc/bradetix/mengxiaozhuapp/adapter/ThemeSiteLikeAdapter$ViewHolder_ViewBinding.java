/*
 * Looks up the two text views of a ThemeSiteLikeAdapter row and writes them into the holder's
 * fields on construction; unbind clears them again. findRequiredViewAsType throws when the id is
 * missing or the view has another type, naming the field in its message.
 */
package cc.bradetix.mengxiaozhuapp.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.bradetix.mengxiaozhuapp.R;

/**
 * Binds the followed site's name and profile views.
 */
public class ThemeSiteLikeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ThemeSiteLikeAdapter.ViewHolder target;

  public ThemeSiteLikeAdapter$ViewHolder_ViewBinding(ThemeSiteLikeAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_theme_site_like_item_name, "field 'mTvName'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_theme_site_like_item_content, "field 'mTvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    ThemeSiteLikeAdapter.ViewHolder target = this.target;
    // The target is cleared first, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mTvContent = null;
  }
}
