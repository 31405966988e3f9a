/*
 * Connects ThemeSiteActivity's fields to views found by id in the given root view, and routes
 * debounced taps on the search bar to toSearch(). The bar's view is also kept in searchView.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.bradetix.mengxiaozhuapp.R;
import cc.bradetix.mengxiaozhuapp.widget.EnableScrollGridView;
import cc.bradetix.mengxiaozhuapp.widget.EnableScrollListView;

public class ThemeSiteActivity_ViewBinding<T extends ThemeSiteActivity> extends BaseActivity_ViewBinding {
  private View searchView;

  public ThemeSiteActivity_ViewBinding(final T target, View source) {
    super(target, source);

    // The grid and the list are cast to the app's EnableScroll widget types, so the layout must
    // declare those classes for these ids.
    target.mGvThemeSiteLike = Utils.findRequiredViewAsType(source, R.id.gv_theme_site_like, "field 'mGvThemeSiteLike'", EnableScrollGridView.class);
    target.mLvSearch = Utils.findRequiredViewAsType(source, R.id.lv_activity_theme_site_search, "field 'mLvSearch'", EnableScrollListView.class);
    target.mLlSearchInput = Utils.findRequiredViewAsType(source, R.id.ll_activity_theme_site_search_input, "field 'mLlSearchInput'", LinearLayout.class);
    View view;
    // The search bar is both the mLlSearch field and the tap source, so it is found once and then
    // cast. The description string names both for the library's error message if the id is absent.
    view = Utils.findRequiredView(source, R.id.ll_activity_theme_site_search, "field 'mLlSearch' and method 'toSearch'");
    target.mLlSearch = Utils.castView(view, R.id.ll_activity_theme_site_search, "field 'mLlSearch'", LinearLayout.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toSearch();
      }
    });
    target.mFlSearch = Utils.findRequiredViewAsType(source, R.id.fl_activity_theme_site_search, "field 'mFlSearch'", FrameLayout.class);
    target.mEtInput = Utils.findRequiredViewAsType(source, R.id.et_activity_theme_site_input, "field 'mEtInput'", EditText.class);
  }
}
