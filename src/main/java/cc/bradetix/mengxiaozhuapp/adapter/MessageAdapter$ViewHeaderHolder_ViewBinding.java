/*
 * Binds the date TextView of a message section header and releases it. unbind throws if called a
 * second time, because the target reference is cleared before the field.
 */
package cc.bradetix.mengxiaozhuapp.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.bradetix.mengxiaozhuapp.R;

public class MessageAdapter$ViewHeaderHolder_ViewBinding implements Unbinder {
  private MessageAdapter.ViewHeaderHolder target;

  public MessageAdapter$ViewHeaderHolder_ViewBinding(MessageAdapter.ViewHeaderHolder target,
      View source) {
    this.target = target;

    // Fails here if the inflated header lacks this id or the view is not a TextView.
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_message_item_head_date, "field 'mTvDate'", TextView.class);
  }

  @Override
  public void unbind() {
    MessageAdapter.ViewHeaderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDate = null;
  }
}
