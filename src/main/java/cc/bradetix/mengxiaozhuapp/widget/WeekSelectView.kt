/*
 * Shows weeks 1 to 25 as a seven-per-row grid of tappable cells and lets the user pick teaching
 * weeks by tapping, dragging across cells, or the all/odd/even toggles. refresh builds one
 * WeekBean per week from the weeks list, then adds their TextViews as children, so it must run
 * before touches do anything. Every change recomputes selectionMode from the selected cells and
 * reports it to onWeekSelectListener. Cell colours follow WeekBean.isSelected only after
 * refreshStyle is called.
 */
package cc.bradetix.mengxiaozhuapp.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.TextView

import cc.bradetix.mengxiaozhuapp.R
import cc.bradetix.mengxiaozhuapp.fragment.AcademicTermUtils

import org.xutils.common.util.DensityUtil
import org.xutils.common.util.LogUtil
import org.jetbrains.anko.dip

/**
 * Function： 周数选择控件
 */
class WeekSelectView : FrameLayout {
    // 全选/单周/双周 分别对应于 0/1/2，-1 代表未选，3 代表自选
    private var selectionMode: Int = 0
    internal var onWeekSelectListener: OnWeekSelectListener? = null

    /**
     * Touch position in view coordinates, recorded on ACTION_DOWN.
     */
    private var touchDownX: Float = 0f
    private var touchDownY: Float = 0f

    private var hoverColumn: Int = 0
    private var hoverRow: Int = 0

    /**
     * The cell last toggled during the current gesture, so a drag toggles a cell once on entry
     * rather than on every move event.
     */
    private var lastColumn: Int = 0
    private var lastRow: Int = 0

    internal val weekBeans: MutableList<WeekBean> = mutableListOf()
    /**
     * Weeks shown as selected when refresh runs; taps and toggles change only weekBeans and do not
     * write back here.
     */
    var weeks: List<Int> = mutableListOf()

    private var screenWidth: Int = DensityUtil.getScreenWidth()
    private var itemWidth: Int = context.dip(30)
    private var itemHeight: Int = itemWidth
    private var itemSpacing: Int = context.dip(20)
    private var startMargin: Int =
        (DensityUtil.getScreenWidth() - itemWidth * 7 - itemSpacing * 6) / 2

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, -1)

    /**
     * 初始化控件
     */
    fun refresh() {
        rebuildWeekViews()
        // Order matters: attachWeekViews removes the old children and adds the TextViews just
        // created by rebuildWeekViews.
        attachWeekViews()
    }

    /**
     * 重建周数视图
     */
    private fun rebuildWeekViews() {
        // 默认25个周数，1~25
        // 自动生成25个周视图
        if (weeks.isEmpty()) {
            // An empty list means every week starts selected, so selectionMode becomes 0.
            weeks = (1..25).toList()
        }
        weekBeans.clear()
        for (i in 1..25) {
            val textView = TextView(context)
            val lp = FrameLayout.LayoutParams(itemWidth, itemHeight)
            // Despite its name, col is the grid row for weeks not divisible by 7; multiples of 7
            // end the previous row in column 6. For example, 7 gives top 0 and left 6 steps, 8
            // gives top one step and left 0, and 25 gives row 3, column 3.
            val col = i / 7
            val remRow = i % 7
            if (remRow == 0) {
                lp.topMargin = (col - 1) * (itemHeight + itemSpacing)
                lp.leftMargin = (itemWidth + itemSpacing) * 6
            } else {
                lp.topMargin = col * (itemHeight + itemSpacing)
                lp.leftMargin = (remRow - 1) * (itemWidth + itemSpacing)
            }
            textView.layoutParams = lp
            textView.text = i.toString()
            textView.textSize = 14f
            textView.gravity = Gravity.CENTER
            val weekBean =
                if (weeks.contains(i)) WeekBean(context, textView, true) else WeekBean(
                    context,
                    textView,
                    false
                )
            weekBeans.add(weekBean)
        }
        val selection = mutableListOf<Int>()
        // Index i in weekBeans holds week i + 1, so the text is parsed back to get the week
        // number.
        weekBeans.filter { it.isSelected }.forEach { selection.add(it.textView.text.toString().toInt()) }
        selectionMode = computeSelectionMode(selection)
        onWeekSelectListener?.onWeekSelected(selectionMode)
    }

    private fun attachWeekViews() {
        removeAllViews()
        weekBeans.forEach { addView(it.textView) }
    }

    /**
     * 更新周视图
     */
    fun toggleOddWeeks() {
        // Pressing odd when odd is already the mode clears everything; otherwise exactly weeks 1,
        // 3, …, 25 become selected, dropping any even ones.
        if (selectionMode != 1) {
            weekBeans.forEach {
                it.isSelected = it.textView.text.toString().toInt() % 2 != 0
                it.refreshStyle()
            }
            selectionMode = 1
        } else {
            weekBeans.forEach {
                it.isSelected = false
                it.refreshStyle()
            }
            selectionMode = -1
        }
        onWeekSelectListener?.onWeekSelected(selectionMode)
    }

    fun toggleEvenWeeks() {
        if (selectionMode != 2) {
            weekBeans.forEach {
                it.isSelected = it.textView.text.toString().toInt() % 2 == 0
                it.refreshStyle()
            }
            selectionMode = 2
        } else {
            weekBeans.forEach {
                it.isSelected = false
                it.refreshStyle()
            }
            selectionMode = -1
        }
        onWeekSelectListener?.onWeekSelected(selectionMode)
    }

    fun toggleAllWeeks() {
        if (selectionMode != 0) {
            weekBeans.forEach {
                it.isSelected = true
                it.refreshStyle()
            }
            selectionMode = 0
        } else {
            weekBeans.forEach {
                it.isSelected = false
                it.refreshStyle()
            }
            selectionMode = -1
        }
        onWeekSelectListener?.onWeekSelected(selectionMode)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                touchDownX = ev.x
                touchDownY = ev.y
                // Half a spacing is added so the boundary sits midway between cells; column is
                // 1-based and row 0-based. At density 1 (30dp cells, 20dp gaps), x = 55 gives (55
                // + 10) / 50 + 1 = 2.
                hoverColumn = (touchDownX.toInt() + itemSpacing / 2) / (itemWidth + itemSpacing) + 1
                hoverRow = (touchDownY.toInt() + itemSpacing / 2) / (itemHeight + itemSpacing)
                lastColumn = hoverColumn
                lastRow = hoverRow
                LogUtil.e("$hoverColumn,$hoverRow")
                toggleWeekAt(hoverColumn, hoverRow)
            }
            MotionEvent.ACTION_MOVE -> {
                val moveX = ev.x
                val moveY = ev.y
                hoverColumn = (moveX.toInt() + itemSpacing / 2) / (itemWidth + itemSpacing) + 1
                hoverRow = (moveY.toInt() + itemSpacing / 2) / (itemHeight + itemSpacing)
                // Re-entering a cell left earlier in the same drag toggles it again.
                if (hoverColumn != lastColumn || hoverRow != lastRow) {
                    lastColumn = hoverColumn
                    lastRow = hoverRow
                    toggleWeekAt(hoverColumn, hoverRow)
                    LogUtil.e("$hoverColumn,$hoverRow")
                }
            }
        }
        // Consuming every event keeps the child TextViews from handling touches and keeps MOVE
        // events arriving after DOWN.
        return true
    }

    /**
     * 点击选择周数
     */
    private fun toggleWeekAt(column: Int, row: Int) {
        // Row 1, column 2 gives si = 8, which is week 9.
        val si = row * 7 + column - 1
        // 拖动到控件上方或左方时下标可能为负
        if (column <= 7 && si >= 0 && si < weekBeans.size) {
            val weekTextView = weekBeans[si]
            weekTextView.isSelected = !weekTextView.isSelected
            weekTextView.refreshStyle()
            val selection = mutableListOf<Int>()
            weekBeans.filter { it.isSelected }.forEach { selection.add(it.textView.text.toString().toInt()) }
            selectionMode = computeSelectionMode(selection)
            onWeekSelectListener?.onWeekSelected(selectionMode)
        }
    }

    /**
     * 计算selectionMode
     */
    private fun computeSelectionMode(list: MutableList<Int>): Int {
        return if (list.isEmpty()) {
            -1
        } else if (25 == list.size) {
            0
        } else if (list.all { it % 2 == 0 }) {
            2
        } else if (list.all { it % 2 != 0 }) {
            1
        } else {
            3
        }
    }

    interface OnWeekSelectListener {
        fun onWeekSelected(selectionMode: Int)
    }

    /**
     * Setting isSelected alone does not recolour the cell; callers follow it with refreshStyle.
     */
    class WeekBean(private val context: Context, val textView: TextView, var isSelected: Boolean) {
        init {
            textView.applyColors(isSelected)
        }

        private fun TextView.applyColors(selected: Boolean) {
            if (selected) {
                setTextColor(AcademicTermUtils.getColorCompat(context, R.color.colorWhite))
                setBackgroundColor(AcademicTermUtils.getColorCompat(context, R.color.colorNewBlue))
            } else {
                setTextColor(AcademicTermUtils.getColorCompat(context, R.color.colorFont))
                setBackgroundColor(AcademicTermUtils.getColorCompat(context, R.color.colorWhite))
            }
        }

        fun refreshStyle() {
            textView.applyColors(isSelected)
        }
    }
}
