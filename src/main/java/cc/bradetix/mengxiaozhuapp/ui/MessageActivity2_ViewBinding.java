/*
 * Fills MessageActivity2's sticky-header list and refresh layout by id after the base binding; a
 * missing or wrongly typed view makes the lookup throw.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.internal.Utils;

import cc.bradetix.mengxiaozhuapp.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class MessageActivity2_ViewBinding<T extends MessageActivity2> extends BaseActivity_ViewBinding {
  public MessageActivity2_ViewBinding(T target, View source) {
    super(target, source);

    target.mLvMessage = Utils.findRequiredViewAsType(source, R.id.lv_message, "field 'mLvMessage'", StickyListHeadersListView.class);
    target.mSrlMsg = Utils.findRequiredViewAsType(source, R.id.srl_activity_message, "field 'mSrlMsg'", SwipeRefreshLayout.class);
  }
}
