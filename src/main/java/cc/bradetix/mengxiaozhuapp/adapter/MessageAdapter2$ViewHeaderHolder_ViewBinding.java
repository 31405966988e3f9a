/*
 * Binds the date text view of a message list section header into its holder, and nulls it again on
 * unbind.
 */
package cc.bradetix.mengxiaozhuapp.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.bradetix.mengxiaozhuapp.R;

public class MessageAdapter2$ViewHeaderHolder_ViewBinding<T extends MessageAdapter2.ViewHeaderHolder> implements Unbinder {
  protected T target;

  public MessageAdapter2$ViewHeaderHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the header layout lacks this id or the view there is not a TextView.
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_message_item_head_date, "field 'mTvDate'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDate = null;
  }
}
