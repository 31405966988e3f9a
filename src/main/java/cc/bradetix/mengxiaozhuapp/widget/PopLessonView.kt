/*
 * A pop-up frame with a 10dp triangle pinned to its top-right corner and a rounded white vertical
 * LinearLayout below it. The init block builds the triangle and then the content when the view is
 * constructed. The content's 10dp top margin equals the triangle's height, so the content starts
 * where the triangle ends. setListAdapter fills the content area with a new list for the given
 * adapter, with 1dp dividers, in place of whatever was there.
 */
package cc.bradetix.mengxiaozhuapp.widget

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import cc.bradetix.mengxiaozhuapp.R
import cc.bradetix.mengxiaozhuapp.ui.DividerDecorations
import org.jetbrains.anko.dip
import org.jetbrains.anko.matchParent
import kotlin.properties.Delegates

/**
 * 带三角形指示的弹出列表
 */

class PopLessonView : FrameLayout {

    private var triangularView: TriangularView by Delegates.notNull()

    var contentView: LinearLayout by Delegates.notNull()

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, -1)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Runs for each constructor after FrameLayout's own, so both children exist before any caller
     * can use contentView.
     */
    init {
        initViews()
    }

    private fun initViews() {
        initTriangularView()
        initContentView()
    }

    private fun initTriangularView() {
        triangularView = TriangularView(context)
        val p = FrameLayout.LayoutParams(context.dip(10), context.dip(10))
        p.gravity = Gravity.TOP or Gravity.END
        // Sets the triangle 10dp in from the right edge instead of flush with the corner.
        p.rightMargin = context.dip( 10)
        p.topMargin = 0
        triangularView.layoutParams = p
        addView(triangularView)
    }

    private fun initContentView() {
        contentView = LinearLayout(context)
        val p = FrameLayout.LayoutParams(matchParent, matchParent)
        p.topMargin = context.dip(10)
        contentView.layoutParams = p
        val drawable = resources.getDrawable(R.drawable.bg_pop_white_round)
        contentView.background = drawable
        contentView.orientation = LinearLayout.VERTICAL
        addView(contentView)
    }

    fun setListAdapter(adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>) {
        val rv = RecyclerView(context)
        DividerDecorations.addDivider(context, rv, R.color.colorListDivider, context.dip(1), false)
        rv.layoutManager = LinearLayoutManager(context)
        rv.adapter = adapter
        rv.background = context.resources.getDrawable(R.drawable.bg_pop_white_round)
        // Clearing first means repeated calls leave only the newest list in the pop-up.
        contentView.removeAllViews()
        contentView.addView(rv)
    }
}
