/*
 * Draws a row of white, centred day labels across a fixed width, placing each by left margin
 * inside a FrameLayout. totalWith must be set before fillLabels runs, since each column's width is
 * derived from it.
 */
package cc.bradetix.mengxiaozhuapp.widget

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import org.brararix.dpToPx

class WeekHeaderView(context: Context) : FrameLayout(context) {
    var totalWith = 0
    val weeksFor7 = arrayOf("", "一", "二", "三", "四", "五", "六", "日")
    val weeksFor5 = arrayOf("", "一", "二", "三", "四", "五")

    /**
     * Lays out one label per column; the first column shows [currentMonth].
     */
    fun fillLabels(currentMonth: String, use7Days: Boolean) {
        val labels = if (use7Days) weeksFor7 else weeksFor5
        // With totalWith 700 and seven days plus the month column, each of the 8 labels is 87 px
        // wide.
        val itemWidth = totalWith / labels.size
        removeAllViews()
        val itemHeight = context.dpToPx(35)
        // Writes into the shared array, so slot 0 keeps the latest month until the next call.
        labels[0] = currentMonth
        for (x in 0..labels.size - 1) {
            val label = labels[x]
            addView(TextView(context).let {
                it.text = label
                it.setTextColor(Color.WHITE)
                it.textSize = 15f
                it.layoutParams = LayoutParams(itemWidth, itemHeight).apply {
                    leftMargin = itemWidth * x
                    it.gravity = Gravity.CENTER
                }
                return@let it
            })
        }
    }
}
