/*
 * Fills FollowActivity's three view fields by looking each id up in the source view and casting it
 * to the field's type, after the base binding has run. findRequiredViewAsType throws when an id is
 * missing, and the quoted field name appears in that error.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.Utils;

import cc.bradetix.mengxiaozhuapp.R;

public class FollowActivity_ViewBinding<T extends FollowActivity> extends BaseActivity_ViewBinding {
  public FollowActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.mTvNoData = Utils.findRequiredViewAsType(source, R.id.tv_activity_follow_no_data, "field 'mTvNoData'", TextView.class);
    target.mLvFollow = Utils.findRequiredViewAsType(source, R.id.lv_activity_follow, "field 'mLvFollow'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.sf_follow, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }
}
