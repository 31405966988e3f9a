/*
 * Keeps the last choice in dayIndex, startIndex and endIndex. onStart refills the three pickers
 * from these fields each time the dialog shows, and the confirm tap writes them back before
 * telling the listener, so reopening the same dialog starts from the previous pick. The picker
 * fields are set in onCreate, which must run before onStart reads them.
 */
package cc.bradetix.mengxiaozhuapp.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView
import cc.bradetix.mengxiaozhuapp.R
import cc.bradetix.mengxiaozhuapp.fragment.AcademicTermUtils
import cc.bradetix.mengxiaozhuapp.widget.NumberPickerView

/**
 * Bottom dialog for a lesson's weekday and its first and last class. All three are zero-based
 * indexes: dayIndex 0 is Monday, startIndex 0 is the first class.
 */
class SelectWeekDayAndClassDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {
    var dayIndex = 0
    var startIndex = 0
    var endIndex = 0
    /**
     * Handed back unchanged as the first argument of onClassSelected.
     */
    private var index = -1
    private var onClassSelectedListener: OnClassSelectedListener? = null

    private var npvDay: NumberPickerView? = null
    private var npvStart: NumberPickerView? = null
    private var npvEnd: NumberPickerView? = null

    /** The period the selection belongs to, -1 for none. */
    fun setIndex(index: Int) {
        this.index = index
    }

    fun setOnClassSelectedListener(listener: OnClassSelectedListener) {
        onClassSelectedListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_select_week_day_and_class)
        window.setGravity(Gravity.BOTTOM)
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        npvDay = findViewById(R.id.npv_select_week_day)
        npvStart = findViewById(R.id.npv_select_start_class)
        npvEnd = findViewById(R.id.npv_select_end_class)
        findViewById<TextView>(R.id.tv_select_class_cancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_select_class_ok).setOnClickListener {
            // The earlier class is taken as the start when the two are picked the other way round.
            val start = Math.min(npvStart!!.value, npvEnd!!.value)
            val end = Math.max(npvStart!!.value, npvEnd!!.value)
            dayIndex = npvDay!!.value
            startIndex = start
            endIndex = end
            dismiss()
            // Runs after dismiss and after the three fields are updated, so the listener can also
            // read them from the dialog.
            onClassSelectedListener?.onClassSelected(index, dayIndex, start, end)
        }
    }

    override fun onStart() {
        super.onStart()
        // The class list always reaches the stored endIndex: with 12 classes a day and endIndex
        // 13, it holds 14 entries, so a saved end beyond the day's count stays selectable.
        val classes = Array(Math.max(AcademicTermUtils.getTotalClass(), endIndex + 1)) { "第${it + 1}节" }
        setValues(npvDay!!, weekDays, dayIndex)
        setValues(npvStart!!, classes, startIndex)
        setValues(npvEnd!!, classes, endIndex)
    }

    private fun setValues(picker: NumberPickerView, values: Array<String>, value: Int) {
        picker.displayedValues = null
        picker.minValue = 0
        picker.maxValue = values.size - 1
        picker.displayedValues = values
        // Clamped into the new range: 20 with 14 entries becomes 13, and -1 becomes 0.
        picker.value = Math.max(0, Math.min(value, values.size - 1))
    }

    interface OnClassSelectedListener {
        fun onClassSelected(index: Int, dayIndex: Int, startClassIndex: Int, endClassIndex: Int)
    }

    object DayNames {
        @JvmStatic fun weekDayNames(): Array<String> = weekDays
    }

    companion object {
        /** Weekday names by dayOfWeek - 1. */
        @JvmField val weekDays = arrayOf("周一", "周二", "周三", "周四", "周五", "周六", "周日")
    }
}
