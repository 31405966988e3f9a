package cc.bradetix.mengxiaozhuapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView inside a scrolling parent: it takes the height of all its rows, so the parent does the
 * scrolling.
 */
public class EnableScrollListView extends ListView {

    public EnableScrollListView(Context context) {
        super(context);
    }

    public EnableScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
