package cc.bradetix.mengxiaozhuapp.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.TextView
import cc.bradetix.mengxiaozhuapp.R
import cc.bradetix.mengxiaozhuapp.widget.NumberPickerView

/**
 * Picks the start and end time of one class. Times are indexes into beginTimes / endTimes, the day
 * in five-minute steps ("00:00" to "23:55"). The start can be no earlier than minIndex and the end
 * no earlier than the start.
 */
class TimePickerDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {
    val beginTimes: List<String> = (0 until 24 * 12).map { "%02d:%02d".format(it / 12, it % 12 * 5) }
    val endTimes: List<String> = beginTimes
    /** The last index that can be picked. */
    val maxIndex = beginTimes.size - 1
    var onTimeSetListener: OnTimeSetListener? = null

    private var startTimeIndex = -1
    private var endTimeIndex = -1
    private var minIndex = -1
    private var classNum = 1

    private var npvStart: NumberPickerView? = null
    private var npvEnd: NumberPickerView? = null

    fun setStartTimeIndex(index: Int) {
        startTimeIndex = index
    }

    fun setEndTimeIndex(index: Int) {
        endTimeIndex = index
    }

    /** The earliest start index, -1 for no bound. */
    fun setMinIndex(index: Int) {
        minIndex = index
    }

    /** The class being set, counting from 1. */
    fun setClassNum(classNum: Int) {
        this.classNum = classNum
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_time_picker)
        npvStart = findViewById(R.id.npv_time_picker_start)
        npvEnd = findViewById(R.id.npv_time_picker_end)
        npvStart!!.setOnValueChangedListener { _, _, newVal ->
            // The end list starts at the chosen start; the end keeps its time where it can.
            val end = Math.max(startFrom() + newVal, endFrom() + npvEnd!!.value)
            setValues(npvEnd!!, endTimes, startFrom() + newVal, end)
        }
        findViewById<TextView>(R.id.tv_time_picker_cancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_time_picker_ok).setOnClickListener {
            dismiss()
            onTimeSetListener?.onTimeSet(classNum, startFrom() + npvStart!!.value, endFrom() + npvEnd!!.value)
        }
    }

    override fun onStart() {
        super.onStart()
        findViewById<TextView>(R.id.tv_time_picker_title).text = "第${classNum}节"
        val from = Math.max(minIndex, 0)
        // An unset class starts at the bound and lasts 45 minutes.
        val start = if (startTimeIndex < from) from else startTimeIndex
        val end = if (endTimeIndex < start) Math.min(start + 9, maxIndex) else endTimeIndex
        setValues(npvStart!!, beginTimes, from, start)
        setValues(npvEnd!!, endTimes, start, end)
    }

    private var starts = 0
    private var ends = 0

    private fun startFrom() = starts

    private fun endFrom() = ends

    private fun setValues(picker: NumberPickerView, times: List<String>, from: Int, value: Int) {
        if (picker === npvStart) starts = from else ends = from
        picker.displayedValues = null
        picker.minValue = 0
        picker.maxValue = maxIndex - from
        picker.displayedValues = times.subList(from, maxIndex + 1).toTypedArray()
        picker.value = Math.max(0, Math.min(value - from, maxIndex - from))
    }

    interface OnTimeSetListener {
        fun onTimeSet(classNum: Int, startIndex: Int, endIndex: Int)
    }
}
