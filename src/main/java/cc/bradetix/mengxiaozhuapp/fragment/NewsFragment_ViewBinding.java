/*
 * Connects NewsFragment's pager, two tab titles and indicator to the fragment. Each tab title is
 * both a field and a click target, so it is looked up once, cast to TextView for the field and
 * given a debouncing listener that calls clickPopular or clickFollow. unbind nulls the four
 * fields, detaches both listeners and may run only once.
 */
package cc.bradetix.mengxiaozhuapp.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.bradetix.mengxiaozhuapp.R;

import com.viewpagerindicator.UnderlinePageIndicator;

public class NewsFragment_ViewBinding<T extends NewsFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the tab listeners.
   */
  private View popularTabView;

  private View followTabView;

  public NewsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mVpNews = Utils.findRequiredViewAsType(source, R.id.vp_fragment_news, "field 'mVpNews'", ViewPager.class);
    // One lookup serves both the field and the handler; the description names both, for the error
    // raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_fragment_popular, "field 'mTvPopular' and method 'clickPopular'");
    // castView throws if the view found is not a TextView.
    target.mTvPopular = Utils.castView(view, R.id.tv_fragment_popular, "field 'mTvPopular'", TextView.class);
    popularTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickPopular();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fragment_follow, "field 'mTvFollow' and method 'clickFollow'");
    target.mTvFollow = Utils.castView(view, R.id.tv_fragment_follow, "field 'mTvFollow'", TextView.class);
    followTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickFollow();
      }
    });
    // A missing indicator fails the whole binding, since every lookup here is required.
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", UnderlinePageIndicator.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw at the check above.
    this.target = null;

    target.mVpNews = null;
    target.mTvPopular = null;
    target.mTvFollow = null;
    target.indicator = null;

    popularTabView.setOnClickListener(null);
    popularTabView = null;
    followTabView.setOnClickListener(null);
    followTabView = null;
  }
}
