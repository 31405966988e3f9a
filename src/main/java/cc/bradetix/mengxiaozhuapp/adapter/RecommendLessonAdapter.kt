/*
 * Lists the given lessons, each with a one-line summary and a check image whose state comes from
 * the selected positions, not from the lessons. Box taps and row taps go to two separate
 * listeners. The adapter never changes selected itself: the caller must pass the new positions
 * with setSelected and then notify the adapter to redraw.
 */
package cc.bradetix.mengxiaozhuapp.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import cc.bradetix.mengxiaozhuapp.R
import cc.bradetix.mengxiaozhuapp.model.RecommendLessonList.DataBean.RecommendBean.LessonsBean
import cc.bradetix.mengxiaozhuapp.ui.LessonUtils

/**
 * The lessons of a recommended timetable, each with its time and a check box. Tapping the box
 * reports the new state (1 checked, 0 unchecked); tapping the row opens the lesson.
 */
class RecommendLessonAdapter(private val lessons: List<LessonsBean>) : RecyclerView.Adapter<RecommendLessonAdapter.ViewHolder>() {

    interface OnItemCheckedListener {
        fun onItemChecked(position: Int, checkedState: Int)
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    private val weekDays = arrayOf("周一", "周二", "周三", "周四", "周五", "周六", "周日")
    /**
     * Adapter positions of the checked rows; setSelected replaces it without redrawing.
     */
    private var selected: List<Int> = listOf()
    private var checkedListener: OnItemCheckedListener? = null
    private var clickListener: OnItemClickListener? = null

    fun setSelected(selected: List<Int>) {
        this.selected = selected
    }

    fun setOnItemCheckedListener(listener: OnItemCheckedListener) {
        checkedListener = listener
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        clickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_recommend_lesson_item, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val lesson = lessons[position]
        holder.tvName.text = lesson.name
        // dayOfWeek runs from 1 (周一) to 7 (周日). For example, 3 gives index 2, "周三"; any value
        // outside 1 to 7 gives "".
        val day = weekDays.getOrElse(lesson.dayOfWeek - 1) { "" }
        // A null teacher or location becomes "". trim removes only the spaces at the ends, so a
        // missing teacher leaves a double space inside the line.
        holder.tvInfo.text = "$day ${lesson.beginClass}-${lesson.endClass}节 ${LessonUtils.formatWeeks(lesson.weeks)} ${lesson.teacher ?: ""} ${lesson.location ?: ""}".trim()
        val checked = position in selected
        holder.ivCheck.setImageResource(if (checked) R.drawable.img_checked else R.drawable.ic_uncheck)
        // checked was captured at bind, and the listener gets the opposite state. For example, a
        // drawn tick reports 0, so two taps before the next rebind report the same value twice.
        holder.ivCheck.setOnClickListener { checkedListener?.onItemChecked(holder.adapterPosition, if (checked) 0 else 1) }
        // The check image has its own click listener, so a tap on the box reaches only the checked
        // listener, not this one.
        holder.itemView.setOnClickListener { clickListener?.onItemClick(holder.adapterPosition) }
    }

    override fun getItemCount(): Int = lessons.size

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvName: TextView = view.findViewById(R.id.tv_recommend_lesson_name)
        val tvInfo: TextView = view.findViewById(R.id.tv_recommend_lesson_info)
        val ivCheck: ImageView = view.findViewById(R.id.iv_recommend_lesson_check)
    }
}
