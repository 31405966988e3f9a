/*
 * Bridges the swipe-to-refresh gesture to the static MessageActivity.onMessageRefresh for the
 * activity given at creation.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import android.support.v4.widget.SwipeRefreshLayout;

final class MessageRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  private final MessageActivity activity;

  private MessageRefreshListener(MessageActivity activity) {
    this.activity = activity;
  }

  public static SwipeRefreshLayout.OnRefreshListener create(MessageActivity activity) {
    return new MessageRefreshListener(activity);
  }

  @Override
  public void onRefresh() {
    // Runs on each pull gesture; the listener keeps no state between calls.
    MessageActivity.onMessageRefresh(activity);
  }
}
