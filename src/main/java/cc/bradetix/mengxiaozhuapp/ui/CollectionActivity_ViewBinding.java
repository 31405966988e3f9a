/*
 * Binds CollectionActivity's no-data label, list and swipe-refresh layout to its fields. Each view
 * is required, so a layout missing one of these ids fails at bind time.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.Utils;

import cc.bradetix.mengxiaozhuapp.R;

public class CollectionActivity_ViewBinding<T extends CollectionActivity>
    extends BaseActivity_ViewBinding {
  public CollectionActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.mTvNoData = Utils.findRequiredViewAsType(source,
            R.id.tv_activity_collection_no_data, "field 'mTvNoData'", TextView.class);
    target.mLvCollect =
        Utils.findRequiredViewAsType(source, R.id.lv_activity_collect, "field 'mLvCollect'",
            ListView.class);
    target.mSfLayout =
        Utils.findRequiredViewAsType(source, R.id.sf_activity_collect, "field 'mSfLayout'",
            SwipeRefreshLayout.class);
  }
}
