/*
 * Shows the given week numbers, one row each, with the label taken from the list value and not
 * from the position. The row whose value equals selectedWeek is marked "当前周". setSelectedWeek only
 * stores the week, so the caller must notify the adapter before the mark moves. Taps report the
 * row position, not the week number.
 */
package cc.bradetix.mengxiaozhuapp.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cc.bradetix.mengxiaozhuapp.R

/**
 * The weeks of a term, one a row ("第N周"); the selected week is marked "当前周".
 */
class SelectWeekAdapter(private val weeks: List<Int>, private var selectedWeek: Int) : RecyclerView.Adapter<SelectWeekAdapter.ViewHolder>() {
    private var listener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    fun setSelectedWeek(week: Int) {
        selectedWeek = week
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_select_list_item, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val week = weeks[position]
        holder.tvName.text = "第${week}周"
        // For example, weeks 1 to 20 with selectedWeek 5 mark only the row "第5周"; a selected week
        // missing from the list marks no row.
        holder.tvValue.text = if (week == selectedWeek) "当前周" else ""
        holder.itemView.setOnClickListener { listener?.onItemClick(holder.adapterPosition, holder.itemViewType) }
    }

    override fun getItemCount(): Int = weeks.size

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvName: TextView = view.findViewById(R.id.tv_select_item_name)
        val tvValue: TextView = view.findViewById(R.id.tv_select_item_value)
    }
}
