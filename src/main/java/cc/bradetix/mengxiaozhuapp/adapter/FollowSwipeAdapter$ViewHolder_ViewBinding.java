/*
 * Finds a followed-item row's name and profile text views, swipe container, delete area and main
 * area, and stores them in the holder. Unbind sets them back to null.
 */
package cc.bradetix.mengxiaozhuapp.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.bradetix.mengxiaozhuapp.R;

import com.chauthai.swipereveallayout.SwipeRevealLayout;

public class FollowSwipeAdapter$ViewHolder_ViewBinding<T extends FollowSwipeAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public FollowSwipeAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has another type, and the quoted text
    // names the field in that message.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.iv_follow_item_name, "field 'mTvName'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.iv_follow_item_content, "field 'mTvContent'", TextView.class);
    target.mSrLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSrLayout'", SwipeRevealLayout.class);
    target.mFlDelete = Utils.findRequiredViewAsType(source, R.id.delete_layout, "field 'mFlDelete'", FrameLayout.class);
    target.mRlMain = Utils.findRequiredViewAsType(source, R.id.layout_main, "field 'mRlMain'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mTvContent = null;
    target.mSrLayout = null;
    target.mFlDelete = null;
    target.mRlMain = null;
  }
}
