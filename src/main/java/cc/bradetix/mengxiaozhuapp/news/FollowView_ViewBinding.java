/*
 * Connects FollowView's three view fields to the views with matching ids under a given root, and
 * clears them again on unbind.
 */
package cc.bradetix.mengxiaozhuapp.news;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.bradetix.mengxiaozhuapp.R;

public class FollowView_ViewBinding<T extends FollowView> implements Unbinder {
  protected T target;

  public FollowView_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, naming the field
    // in the message; the fields are package-private so this class can assign them.
    target.mLvNews = Utils.findRequiredViewAsType(source, R.id.lv_fragment_follow_news, "field 'mLvNews'", ListView.class);
    target.mSrlNews = Utils.findRequiredViewAsType(source, R.id.sr_follow_news_layout, "field 'mSrlNews'", SwipeRefreshLayout.class);
    target.mTvNoData = Utils.findRequiredViewAsType(source, R.id.tv_fragment_follow_no_data, "field 'mTvNoData'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of doing nothing, so every binding is released exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLvNews = null;
    target.mSrlNews = null;
    target.mTvNoData = null;

    this.target = null;
  }
}
