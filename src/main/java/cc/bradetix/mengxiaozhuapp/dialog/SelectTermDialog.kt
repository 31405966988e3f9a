package cc.bradetix.mengxiaozhuapp.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.TextView
import cc.bradetix.mengxiaozhuapp.App
import cc.bradetix.mengxiaozhuapp.R
import java.util.Calendar

/**
 * Picks a term to create: a school year from the enrolment year on, and its first or second term.
 * "确定" hands over the year, the term's number and its name ("第一学期"); tapping the enrolment
 * year asks to change it.
 */
class SelectTermDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {

    interface OnConfirmListener {
        fun onConfirm(year: Int, no: Int, cn: String)
    }

    interface OnYearClickListener {
        fun onYearClick()
    }

    private val termNames = arrayOf("第一学期", "第二学期")
    private var confirmListener: OnConfirmListener? = null
    private var yearClickListener: OnYearClickListener? = null
    private var enterYear = App.getInstance().getShareDataInt("enter_year")
    private var years = listOf<Int>()

    fun setOnConfirmListener(listener: OnConfirmListener) {
        confirmListener = listener
    }

    fun setOnYearClickListener(listener: OnYearClickListener) {
        yearClickListener = listener
    }

    fun setEnterYear(year: Int) {
        enterYear = year
        if (isShowing) showYears()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_select_term)
        window?.setGravity(Gravity.BOTTOM)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val npTerm = findViewById<NumberPicker>(R.id.np_term)
        npTerm.minValue = 0
        npTerm.maxValue = termNames.size - 1
        npTerm.displayedValues = termNames
        npTerm.descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
        findViewById<NumberPicker>(R.id.np_year).descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
        findViewById<TextView>(R.id.tv_enter_year).setOnClickListener { yearClickListener?.onYearClick() }
        findViewById<TextView>(R.id.tv_select_term_cancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_select_term_ok).setOnClickListener {
            val no = npTerm.value + 1
            confirmListener?.onConfirm(years[findViewById<NumberPicker>(R.id.np_year).value], no, termNames[no - 1])
        }
    }

    override fun onStart() {
        super.onStart()
        showYears()
    }

    /**
     * School years from the enrolment year (this year while none is set) to the current one and at
     * least four; the current school year and term are preselected (a school year starts in
     * August).
     */
    private fun showYears() {
        val now = Calendar.getInstance()
        val curYear = if (now.get(Calendar.MONTH) >= Calendar.AUGUST) now.get(Calendar.YEAR) else now.get(Calendar.YEAR) - 1
        val first = if (enterYear > 0) enterYear else curYear
        years = (first..maxOf(first + 3, curYear)).toList()
        findViewById<TextView>(R.id.tv_enter_year).text = "入学年份 ${if (enterYear > 0) enterYear.toString() else "未设置"}（点击修改）"
        val npYear = findViewById<NumberPicker>(R.id.np_year)
        npYear.displayedValues = null
        npYear.minValue = 0
        npYear.maxValue = years.size - 1
        npYear.displayedValues = years.map { "$it-${it + 1}学年" }.toTypedArray()
        npYear.value = maxOf(0, years.indexOf(curYear))
        findViewById<NumberPicker>(R.id.np_term).value = if (now.get(Calendar.MONTH) >= Calendar.AUGUST) 0 else 1
    }
}
