/*
 * Binds MessageActivity's list and swipe-refresh fields to their views by id, on top of the base
 * binding; the one-argument constructor searches the window's decor view. A missing id or a view
 * of the wrong type makes findRequiredViewAsType throw.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.internal.Utils;

import cc.bradetix.mengxiaozhuapp.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class MessageActivity_ViewBinding extends BaseMengActivity_ViewBinding {
  private MessageActivity target;

  public MessageActivity_ViewBinding(MessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MessageActivity_ViewBinding(MessageActivity target, View source) {
    super(target, source);
    this.target = target;

    target.mLvMessage = Utils.findRequiredViewAsType(source, R.id.lv_message, "field 'mLvMessage'", StickyListHeadersListView.class);
    target.mSrlMsg = Utils.findRequiredViewAsType(source, R.id.srl_activity_message, "field 'mSrlMsg'", SwipeRefreshLayout.class);
  }
}
