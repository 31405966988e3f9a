// Stand-in for SwipeRefreshHelper (com.widget.refresh.swipe.helper, not served by Maven Central):
// drives a SwipeRefreshLayout. A pull or autoRefresh() shows the spinner and asks the listener to
// refresh; stopRefresh() hides the spinner. This stand-in has no load-more footer.
package com.widget.refresh.swipe.helper;

import android.support.v4.widget.SwipeRefreshLayout;

public class SwipeRefreshHelper {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private final SwipeRefreshLayout layout;
    private OnRefreshListener listener;
    private boolean loadMoreEnabled;

    public SwipeRefreshHelper(SwipeRefreshLayout layout) {
        this.layout = layout;
        layout.setOnRefreshListener(() -> {
            if (listener != null) {
                listener.onRefresh();
            }
        });
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /** Kept for callers; with no load-more footer there is nothing to switch. */
    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public void autoRefresh() {
        layout.setRefreshing(true);
        if (listener != null) {
            listener.onRefresh();
        }
    }

    public void stopRefresh() {
        layout.setRefreshing(false);
    }
}
