/*
 * A RecyclerView that calls listener.onEmptyTouch on each ACTION_DOWN that lands on no child, such
 * as below the last row. It makes that call before the normal dispatch, and the event is
 * dispatched in either case, so scrolling and item clicks still work.
 */
package cc.bradetix.mengxiaozhuapp.widget

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.MotionEvent

/**
 * 按下空白区域时通知监听器
 */

class TouchyRecyclerView : RecyclerView {
    internal var listener: OnEmptyTouchListener? = null

    constructor(context: Context) : this(context, null)


    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, -1)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {}

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            // A null view means no child is under the touch point.
            val view = findChildViewUnder(event.x, event.y)
            if (view == null) {
                if (listener != null) {
                    listener!!.onEmptyTouch()
                }
            }
        }
        return super.dispatchTouchEvent(event)

    }

    interface OnEmptyTouchListener {
        fun onEmptyTouch()
    }
}
