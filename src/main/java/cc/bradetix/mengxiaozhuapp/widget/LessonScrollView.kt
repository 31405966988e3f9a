/*
 * A ScrollView that handles touch only while scrollable is true. When true, it scrolls and
 * consumes touches but never takes them away from its children. When false, it neither consumes
 * nor intercepts them.
 */
package cc.bradetix.mengxiaozhuapp.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ScrollView

/**
 * 可通过 scrollable 禁止滑动的 ScrollView
 */
class LessonScrollView : ScrollView {
    var scrollable = true

    constructor(context: Context) : super(context) {}

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {}

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr) {}

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (scrollable) {
            super.onTouchEvent(event)
            return true
        }
        return scrollable
    }

    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        if (scrollable) {
            // The event is passed to the scroll handling so it follows the gesture, while
            // returning false still lets children get it.
            super.onTouchEvent(event)
            return false
        }
        return scrollable
    }
}
