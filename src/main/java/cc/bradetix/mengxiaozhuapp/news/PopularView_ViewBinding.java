/*
 * Connects PopularView's swipe layout and list fields to the views with matching ids under a given
 * root, and clears them on unbind.
 */
package cc.bradetix.mengxiaozhuapp.news;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.bradetix.mengxiaozhuapp.R;

public class PopularView_ViewBinding<T extends PopularView> implements Unbinder {
  protected T target;

  public PopularView_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if either id is missing or has a different type, naming the field; this is why the
    // fields are package-private.
    target.mSrlNews = Utils.findRequiredViewAsType(source, R.id.sr_popular_news_layout, "field 'mSrlNews'", SwipeRefreshLayout.class);
    target.mLvNews = Utils.findRequiredViewAsType(source, R.id.lv_fragment_popular_news, "field 'mLvNews'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSrlNews = null;
    target.mLvNews = null;

    this.target = null;
  }
}
