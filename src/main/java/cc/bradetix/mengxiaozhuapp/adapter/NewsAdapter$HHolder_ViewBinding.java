/*
 * Looks up the title, source, reading count, time and cover views of a horizontal news row and
 * writes them into the holder. Unbind nulls the same five fields.
 */
package cc.bradetix.mengxiaozhuapp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.bradetix.mengxiaozhuapp.R;

public class NewsAdapter$HHolder_ViewBinding<T extends NewsAdapter.HHolder> implements Unbinder {
  protected T target;

  public NewsAdapter$HHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws when the layout lacks the id or holds another view type there, and uses
    // the quoted text to name the field.
    target.mTvHNewsItemTitle = Utils.findRequiredViewAsType(source, R.id.tv_news_list_item_title_h, "field 'mTvHNewsItemTitle'", TextView.class);
    target.mTvHNewsItemSource = Utils.findRequiredViewAsType(source, R.id.tv_news_list_item_horizontal_source_h, "field 'mTvHNewsItemSource'", TextView.class);
    target.mTvHNewsItemReading = Utils.findRequiredViewAsType(source, R.id.tv_news_list_item_horizontal_reading_h, "field 'mTvHNewsItemReading'", TextView.class);
    target.mTvHNewsItemTime = Utils.findRequiredViewAsType(source, R.id.tv_news_list_item_time_h, "field 'mTvHNewsItemTime'", TextView.class);
    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.iv_news_list_item_horizontal_img_h, "field 'mIvCover'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind again throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvHNewsItemTitle = null;
    target.mTvHNewsItemSource = null;
    target.mTvHNewsItemReading = null;
    target.mTvHNewsItemTime = null;
    target.mIvCover = null;
  }
}
