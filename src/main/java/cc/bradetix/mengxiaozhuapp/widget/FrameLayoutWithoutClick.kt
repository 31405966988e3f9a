/*
 * A FrameLayout that intercepts every touch, so none of its children ever receives one and the
 * touch goes to this layout's own touch handling instead.
 */
package cc.bradetix.mengxiaozhuapp.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

/**
 * 点击穿透布局
 */

class FrameLayoutWithoutClick : FrameLayout {

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return true
    }
}
