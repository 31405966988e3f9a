/*
 * A ViewPager whose swiping stays off until setSlide(true); while it is disabled, both touch hooks
 * return false, so drags are neither intercepted nor turned into page changes, and the children
 * still receive the touches.
 */
package cc.bradetix.mengxiaozhuapp.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class EnableSlideViewPager extends ViewPager {
    /**
     * Starts false, so a new pager cannot be swiped.
     */
    private boolean slideEnabled;

    public void setSlide(boolean slideEnabled){
        this.slideEnabled = slideEnabled;
    }

    public EnableSlideViewPager(Context context){
        this(context, null);
    }

    public EnableSlideViewPager(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (slideEnabled){
            return super.onInterceptTouchEvent(event);
        }else {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (slideEnabled){
            return super.onTouchEvent(event);
        }else {
            return false;
        }
    }

}
