/*
 * Binds the five views of a message row (avatar, time, content, title and link) to a
 * MessageAdapter holder and nulls them again on unbind. Each lookup is required, so a row layout
 * missing any of these ids fails here rather than later in getView.
 */
package cc.bradetix.mengxiaozhuapp.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.bradetix.mengxiaozhuapp.R;

import com.makeramen.roundedimageview.RoundedImageView;

public class MessageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MessageAdapter.ViewHolder target;

  public MessageAdapter$ViewHolder_ViewBinding(MessageAdapter.ViewHolder target, View source) {
    this.target = target;

    // Lookups run in field order, and the first missing id stops the constructor with an
    // exception, leaving the later fields unset.
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.riv_tv_layout_message_item_avatar, "field 'mIvAvatar'", RoundedImageView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_layout_message_item_time, "field 'mTvTime'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_message_item_content, "field 'mTvContent'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_message_item_title, "field 'tvTitle'", TextView.class);
    target.tvHref = Utils.findRequiredViewAsType(source, R.id.tv_message_item_href, "field 'tvHref'", TextView.class);
  }

  @Override
  public void unbind() {
    MessageAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw instead of nulling the fields twice.
    this.target = null;

    target.mIvAvatar = null;
    target.mTvTime = null;
    target.mTvContent = null;
    target.tvTitle = null;
    target.tvHref = null;
  }
}
