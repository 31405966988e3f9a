/*
 * Each value in counts becomes one row, "N节". A row is ticked when its count equals totalClass: no
 * row is ticked if none equals it, and all matching rows are if several do. updateTotalClass only
 * stores the value, so the caller must notify the adapter for the tick to move.
 */
package cc.bradetix.mengxiaozhuapp.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cc.bradetix.mengxiaozhuapp.R

/**
 * The choices of classes a day ("N节"), one a row; the chosen count is ticked.
 */
class SelectTotalClassAdapter(private val counts: List<Int>, private var totalClass: Int) : RecyclerView.Adapter<SelectTotalClassAdapter.ViewHolder>() {
    private var listener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    fun updateTotalClass(totalClass: Int) {
        this.totalClass = totalClass
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_select_list_item, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val count = counts[position]
        holder.tvName.text = "${count}节"
        // For example, with counts 8, 9, 10 and totalClass 10, only the row "10节" shows "✓".
        holder.tvValue.text = if (count == totalClass) "✓" else ""
        holder.itemView.setOnClickListener { listener?.onItemClick(holder.adapterPosition, holder.itemViewType) }
    }

    override fun getItemCount(): Int = counts.size

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvName: TextView = view.findViewById(R.id.tv_select_item_name)
        val tvValue: TextView = view.findViewById(R.id.tv_select_item_value)
    }
}
