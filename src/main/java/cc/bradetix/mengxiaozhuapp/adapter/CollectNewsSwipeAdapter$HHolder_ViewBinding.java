/*
 * Looks up the eight views of a collected-news row and writes them into the holder's fields: four
 * text views, the cover image, the swipe container, the delete area and the main area. Unbind
 * clears the same fields.
 */
package cc.bradetix.mengxiaozhuapp.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.bradetix.mengxiaozhuapp.R;

import com.chauthai.swipereveallayout.SwipeRevealLayout;

public class CollectNewsSwipeAdapter$HHolder_ViewBinding<T extends CollectNewsSwipeAdapter.HHolder> implements Unbinder {
  protected T target;

  public CollectNewsSwipeAdapter$HHolder_ViewBinding(T target, View source) {
    this.target = target;

    // A lookup throws if the id is absent or the view has another class, with the quoted field
    // text in the message. The row layout must therefore contain every one of these ids.
    target.mTvHNewsItemTitle = Utils.findRequiredViewAsType(source, R.id.tv_news_list_item_title_h, "field 'mTvHNewsItemTitle'", TextView.class);
    target.mTvHNewsItemSource = Utils.findRequiredViewAsType(source, R.id.tv_news_list_item_horizontal_source_h, "field 'mTvHNewsItemSource'", TextView.class);
    target.mTvHNewsItemReading = Utils.findRequiredViewAsType(source, R.id.tv_news_list_item_horizontal_reading_h, "field 'mTvHNewsItemReading'", TextView.class);
    target.mTvHNewsItemTime = Utils.findRequiredViewAsType(source, R.id.tv_news_list_item_time_h, "field 'mTvHNewsItemTime'", TextView.class);
    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.iv_news_list_item_horizontal_img_h, "field 'mIvCover'", ImageView.class);
    // The swipe_layout and delete_layout ids are also looked up by the follow list's row binding,
    // so both row layouts use these names.
    target.mFlSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mFlSwipeLayout'", SwipeRevealLayout.class);
    target.mFlDelete = Utils.findRequiredViewAsType(source, R.id.delete_layout, "field 'mFlDelete'", FrameLayout.class);
    target.mRlMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'mRlMain'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, since the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvHNewsItemTitle = null;
    target.mTvHNewsItemSource = null;
    target.mTvHNewsItemReading = null;
    target.mTvHNewsItemTime = null;
    target.mIvCover = null;
    target.mFlSwipeLayout = null;
    target.mFlDelete = null;
    target.mRlMain = null;
  }
}
