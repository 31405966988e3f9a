/*
 * Looks up the avatar, time and content views of a message row and stores them in the holder, and
 * unbind clears them.
 */
package cc.bradetix.mengxiaozhuapp.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.bradetix.mengxiaozhuapp.R;

import com.makeramen.roundedimageview.RoundedImageView;

public class MessageAdapter2$ViewHolder_ViewBinding<T extends MessageAdapter2.ViewHolder> implements Unbinder {
  protected T target;

  public MessageAdapter2$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of another class makes the lookup throw, and the quoted text names
    // the field.
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.riv_tv_layout_message_item_avatar, "field 'mIvAvatar'", RoundedImageView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_layout_message_item_time, "field 'mTvTime'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_layout_message_item_content, "field 'mTvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAvatar = null;
    target.mTvTime = null;
    target.mTvContent = null;
  }
}
