package cc.bradetix.mengxiaozhuapp.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView
import cc.bradetix.mengxiaozhuapp.R
import cc.bradetix.mengxiaozhuapp.widget.WeekSelectView

/**
 * Bottom dialog for the weeks of a lesson: weeks 1 to 25, with all / odd / even shortcuts.
 * "确定" hands the week cells to the listener, which decides whether to dismiss.
 */
class SelectWeekDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {
    private var weeks: List<Int> = (1..25).toList()
    private var index = -1
    private var onWeekSelectedListener: OnWeekSelectedListener? = null
    private var weekSelectView: WeekSelectView? = null

    /** The weeks that start selected. */
    fun setWeeks(weeks: List<Int>?) {
        this.weeks = weeks ?: emptyList()
    }

    /** The period the selection belongs to, -1 for none. */
    fun setIndex(index: Int) {
        this.index = index
    }

    fun setOnWeekSelectedListener(listener: OnWeekSelectedListener) {
        onWeekSelectedListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_select_week)
        window.setGravity(Gravity.BOTTOM)
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        val view = findViewById<WeekSelectView>(R.id.week_select_view)
        weekSelectView = view
        findViewById<TextView>(R.id.tv_select_week_all).setOnClickListener { view.toggleAllWeeks() }
        findViewById<TextView>(R.id.tv_select_week_odd).setOnClickListener { view.toggleOddWeeks() }
        findViewById<TextView>(R.id.tv_select_week_even).setOnClickListener { view.toggleEvenWeeks() }
        findViewById<TextView>(R.id.tv_select_week_cancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_select_week_ok).setOnClickListener {
            onWeekSelectedListener?.onWeekSelected(index, view.weekBeans)
        }
    }

    override fun onStart() {
        super.onStart()
        // An empty list makes the view select every week.
        weekSelectView?.weeks = weeks
        weekSelectView?.refresh()
    }

    interface OnWeekSelectedListener {
        fun onWeekSelected(index: Int, weeks: List<WeekSelectView.WeekBean>)
    }
}
