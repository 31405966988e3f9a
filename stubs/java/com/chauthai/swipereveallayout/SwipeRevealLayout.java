// Stand-in for SwipeRevealLayout (com.chauthai.swipereveallayout, not served by Maven Central): of
// its two children the first lies at the right edge behind the second; dragging the second to the
// left reveals the first, and a release past half way (or a fling) opens it, else it closes.
package com.chauthai.swipereveallayout;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its first child at the right edge under its second child, which drags left to reveal the
 * first. The attributes passed in reach only ViewGroup, so the library's layout attributes, such
 * as the drag edge and mode, are not read. Only this right-edge case exists here.
 */
public class SwipeRevealLayout extends ViewGroup {

    /** Told by ViewBinderHelper when a swipe opens or closes this layout. */
    interface StateListener {
        void onStateChanged(SwipeRevealLayout layout, boolean opened);
    }

    private final ViewDragHelper dragHelper;
    private boolean opened;
    private StateListener stateListener;

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, 1f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return getChildCount() >= 2 && child == mainView();
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return revealWidth();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                return Math.max(-revealWidth(), Math.min(0, left));
            }

            @Override
            public void onViewDragStateChanged(int state) {
                if (state == ViewDragHelper.STATE_DRAGGING) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
            }

            @Override
            public void onViewReleased(View child, float xvel, float yvel) {
                boolean open = xvel < -dragHelper.getMinVelocity()
                        || (xvel <= dragHelper.getMinVelocity() && child.getLeft() < -revealWidth() / 2);
                setOpened(open, true);
                if (stateListener != null) {
                    stateListener.onStateChanged(SwipeRevealLayout.this, open);
                }
            }
        });
    }

    public void open(boolean animation) {
        setOpened(true, animation);
    }

    public void close(boolean animation) {
        setOpened(false, animation);
    }

    void setStateListener(StateListener stateListener) {
        this.stateListener = stateListener;
    }

    private void setOpened(boolean open, boolean animation) {
        opened = open;
        View main = mainView();
        if (main == null) {
            return;
        }
        int left = open ? -revealWidth() : 0;
        if (animation && dragHelper.smoothSlideViewTo(main, left, 0)) {
            ViewCompat.postOnAnimation(this, settle);
        } else {
            dragHelper.abort();
            main.offsetLeftAndRight(left - main.getLeft());
        }
    }

    private View mainView() {
        return getChildCount() >= 2 ? getChildAt(1) : null;
    }

    private int revealWidth() {
        return getChildCount() >= 2 ? getChildAt(0).getMeasuredWidth() : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            width = Math.max(width, child.getMeasuredWidth());
            height = Math.max(height, child.getMeasuredHeight());
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        View main = mainView();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == main) {
                int left = opened ? -revealWidth() : 0;
                child.layout(left, 0, left + width, height);
            } else {
                child.layout(width - child.getMeasuredWidth(), 0, width, height);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        return true;
    }

    private final Runnable settle = new Runnable() {
        @Override
        public void run() {
            if (dragHelper.continueSettling(false)) {
                ViewCompat.postOnAnimation(SwipeRevealLayout.this, this);
            }
        }
    };
}
