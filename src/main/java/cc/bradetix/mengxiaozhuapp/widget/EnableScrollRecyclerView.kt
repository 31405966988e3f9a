/*
 * A RecyclerView that, on every measure pass, replaces the parent's height limit with a very large
 * AT_MOST bound, so it grows to the full height of its rows and can sit inside a ScrollView.
 */
package cc.bradetix.mengxiaozhuapp.widget

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet

/**
 * 使得RecyclerView完全展开，并可以在scrollview里面滚动
 */
class EnableScrollRecyclerView : RecyclerView {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, -1)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {}


    public override fun onMeasure(widthSpec: Int, heightSpec: Int) {

        // Shifting right by 2 keeps the size clear of the two mode bits that a MeasureSpec stores
        // at the top.
        val expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE shr 2, MeasureSpec.AT_MOST)
        super.onMeasure(widthSpec, expandSpec)
    }
}
