/*
 * Adapts list item clicks into a call to the static MessageActivity.onMessageItemClick, passing
 * the activity bound at creation plus the click's parent, view, position and row id unchanged.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import android.view.View;
import android.widget.AdapterView;

final class MessageItemClickListener implements AdapterView.OnItemClickListener {
  /**
   * Fixed once at creation, so every click from the list goes to this same activity.
   */
  private final MessageActivity activity;

  private MessageItemClickListener(MessageActivity activity) {
    this.activity = activity;
  }

  public static AdapterView.OnItemClickListener create(MessageActivity activity) {
    return new MessageItemClickListener(activity);
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id) {
    MessageActivity.onMessageItemClick(activity, parent, view, position, id);
  }
}
