/*
 * Form row for one period of a lesson, inflated from layout_time_period_item into this vertical
 * LinearLayout. The row keeps index, classX, dayOfWeek and selectWeeks for its owner but reads
 * only index itself: each delete, week and class tap passes the current index to its listener. The
 * text properties read and write the inflated views directly, and the teacher and location fields
 * pass their own view to onEditTextClick.
 */
package cc.bradetix.mengxiaozhuapp.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import cc.bradetix.mengxiaozhuapp.R

/**
 * One period of a lesson added with several periods: its label, weeks, weekday and classes,
 * teacher and place. index is the period's position; the listeners are told it.
 */
class TimePeriodItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    /**
     * Read at click time, so changing it later, for example after a row above is removed, changes
     * what later clicks report.
     */
    var index = 0
    var classX: List<Int> = emptyList()
    var dayOfWeek = 1
    var selectWeeks: List<Int> = emptyList()

    var onEditTextClick: OnEditTextClickListener? = null
    var onDeleteClick: OnDeleteClickListener? = null
    var onSelectWeekClick: OnSelectWeekClickListener? = null
    var onSelectClassClick: OnSelectClassClickListener? = null

    private val tvTimePeriod: TextView
    private val tvWeeks: TextView
    private val tvWeekDayClass: TextView
    private val etTeacher: EditText
    private val etLocation: EditText

    init {
        orientation = VERTICAL
        // Attaching to this view makes the layout's views its children, so the findViewById calls
        // below find them.
        LayoutInflater.from(context).inflate(R.layout.layout_time_period_item, this, true)
        tvTimePeriod = findViewById(R.id.tv_time_period_name)
        tvWeeks = findViewById(R.id.tv_time_period_weeks)
        tvWeekDayClass = findViewById(R.id.tv_time_period_class)
        etTeacher = findViewById(R.id.et_time_period_teacher)
        etLocation = findViewById(R.id.et_time_period_location)
        findViewById<View>(R.id.tv_time_period_delete).setOnClickListener { onDeleteClick?.onDeleteClick(index) }
        findViewById<View>(R.id.ll_time_period_weeks).setOnClickListener { onSelectWeekClick?.onSelectWeekClick(index) }
        findViewById<View>(R.id.ll_time_period_class).setOnClickListener { onSelectClassClick?.onSelectClassClick(index) }
        etTeacher.setOnClickListener { onEditTextClick?.onClick(it) }
        etLocation.setOnClickListener { onEditTextClick?.onClick(it) }
    }

    var timePeriodText: String
        get() = tvTimePeriod.text.toString()
        set(value) { tvTimePeriod.text = value }

    var weeksText: String
        get() = tvWeeks.text.toString()
        set(value) { tvWeeks.text = value }

    var weekDayClass: String
        get() = tvWeekDayClass.text.toString()
        set(value) { tvWeekDayClass.text = value }

    /**
     * The getter trims surrounding spaces and never returns null, even though the type allows it.
     */
    var editTeacher: String?
        get() = etTeacher.text.toString().trim()
        set(value) { etTeacher.setText(value) }

    var editLocation: String?
        get() = etLocation.text.toString().trim()
        set(value) { etLocation.setText(value) }

    interface OnEditTextClickListener {
        fun onClick(et: View)
    }

    interface OnDeleteClickListener {
        fun onDeleteClick(index: Int)
    }

    interface OnSelectWeekClickListener {
        fun onSelectWeekClick(index: Int)
    }

    interface OnSelectClassClickListener {
        fun onSelectClassClick(index: Int)
    }
}

/** Puts the cursor after the text, so typing goes on where the text ends. */
fun EditText.attach() {
    // With text "abc" the selection index is 3, after the last character.
    setSelection(text.length)
}
