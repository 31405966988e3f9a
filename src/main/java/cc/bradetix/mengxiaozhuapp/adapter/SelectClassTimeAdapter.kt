/*
 * Rows are numbered by position, not by any field, so the entry at 0 shows "第1节". The adapter
 * shares the caller's mutable list: updateItem replaces one entry and redraws only that row, while
 * refresh redraws every row after the caller has changed several entries.
 */
package cc.bradetix.mengxiaozhuapp.adapter

import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cc.bradetix.mengxiaozhuapp.R
import cc.bradetix.mengxiaozhuapp.model.SchoolExtra

/**
 * The class periods with their times ("第N节", "08:00-08:45"); a period without times shows
 * "未设置", one that overlaps another is shown in red.
 */
class SelectClassTimeAdapter(private val classTimes: MutableList<SchoolExtra.DataBean.ClassTimeBean>) : RecyclerView.Adapter<SelectClassTimeAdapter.ViewHolder>() {
    /**
     * Public and read at tap time, so it can be set or replaced at any time after binding.
     */
    var onItemClickListener: OnItemClickListener? = null

    fun updateItem(position: Int, bean: SchoolExtra.DataBean.ClassTimeBean) {
        // position must be inside the list, or the assignment throws IndexOutOfBoundsException.
        classTimes[position] = bean
        notifyItemChanged(position)
    }

    fun refresh() {
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_select_list_item, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val classTime = classTimes[position]
        val context = holder.itemView.context
        holder.tvName.text = "第${position + 1}节"
        // "未设置" appears only when both indices are -1. If just one is -1, begin_time and end_time
        // are shown as they stand.
        holder.tvValue.text = if (classTime.startTimeIndex == -1 && classTime.endTimeIndex == -1)
            "未设置" else "%s-%s".format(classTime.begin_time, classTime.end_time)
        // Red when isError is set, else the normal blue; the flag is read from the entry, not
        // worked out here.
        holder.tvValue.setTextColor(ContextCompat.getColor(context, if (classTime.isError) R.color.colorRed else R.color.colorNewBlue))
        holder.itemView.setOnClickListener { onItemClickListener?.onItemClick(holder.adapterPosition, holder.itemViewType) }
    }

    override fun getItemCount(): Int = classTimes.size

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvName: TextView = view.findViewById(R.id.tv_select_item_name)
        val tvValue: TextView = view.findViewById(R.id.tv_select_item_value)
    }
}
