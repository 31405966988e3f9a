/*
 * Binds each lesson of the list it is given to one conflict card, using "暂无" for an empty teacher
 * or room and colouring the card by dayOfWeek modulo 3. The adapter keeps the caller's list as it
 * is, so a caller that changes it must call the RecyclerView notify methods. Taps go to the one
 * listener set with setOnItemClickListener; with none set, they do nothing.
 */
package cc.bradetix.mengxiaozhuapp.adapter

import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cc.bradetix.mengxiaozhuapp.R
import cc.bradetix.mengxiaozhuapp.model.NewLessonList.DataBean.ContentBean.LessonsBean

/**
 * Cards of lessons that share a time: name, teacher and place on the weekday's colour. A tap
 * reports the card's position.
 */
class LessonConflictAdapter(private val lessons: List<LessonsBean>) : RecyclerView.Adapter<LessonConflictAdapter.ViewHolder>() {
    private var listener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_lesson_conflict_item, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val lesson = lessons[position]
        holder.tvName.text = lesson.name
        holder.tvTeacher.text = "教师：%s".format(if (TextUtils.isEmpty(lesson.teacher)) "暂无" else lesson.teacher)
        holder.tvLocation.text = "教室：%s".format(if (TextUtils.isEmpty(lesson.location)) "暂无" else lesson.location)
        // The same colours by weekday as the single-lesson card.
        holder.llItem.setBackgroundResource(when (lesson.dayOfWeek % 3) {
            0 -> R.drawable.bg_lesson_gradient_purple
            1 -> R.drawable.bg_lesson_gradient_blue
            else -> R.drawable.bg_lesson_gradient_orange
        })
        // adapterPosition is read at tap time, so it follows moves after binding, and it is -1
        // once the row is removed. The view type is always 0, as getItemViewType is not
        // overridden.
        holder.itemView.setOnClickListener { listener?.onItemClick(holder.adapterPosition, holder.itemViewType) }
    }

    override fun getItemCount(): Int = lessons.size

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val llItem: View = view.findViewById(R.id.ll_lesson_conflict_item)
        val tvName: TextView = view.findViewById(R.id.tv_lesson_conflict_item_name)
        val tvTeacher: TextView = view.findViewById(R.id.tv_lesson_conflict_item_teacher)
        val tvLocation: TextView = view.findViewById(R.id.tv_lesson_conflict_item_location)
    }
}
