/*
 * Fills ThemeSiteDetailsActivity's four view fields from the layout after the base binding has
 * run. Each lookup throws with its field description if the id is missing or the view is not of
 * the given type.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.Utils;

import cc.bradetix.mengxiaozhuapp.R;
import cc.bradetix.mengxiaozhuapp.widget.CommonActionBar;

/**
 * Binds the action bar, the refresh layout, the article list and the no-data text.
 */
public class ThemeSiteDetailsActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * source is the view tree to search; the base constructor binds the parent activity's views
   * first.
   */
  public ThemeSiteDetailsActivity_ViewBinding(ThemeSiteDetailsActivity target, View source) {
    super(target, source);

    target.mCommonActionBar = Utils.findRequiredViewAsType(source, R.id.bar_activity_theme_site_details, "field 'mCommonActionBar'", CommonActionBar.class);
    target.mSfLayout = Utils.findRequiredViewAsType(source, R.id.sf_activity_theme_site_details, "field 'mSfLayout'", SwipeRefreshLayout.class);
    target.mLvNews = Utils.findRequiredViewAsType(source, R.id.lv_activity_theme_site_details, "field 'mLvNews'", ListView.class);
    target.mTvNoData = Utils.findRequiredViewAsType(source, R.id.tv_activity_theme_site_details_no_data, "field 'mTvNoData'", TextView.class);
  }
}
