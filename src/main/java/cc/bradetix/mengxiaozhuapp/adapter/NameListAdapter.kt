/*
 * Shows the given strings in order, one text row each, and passes taps to the one listener set. It
 * is open so that SelectAdapter can reuse it. The list is kept as given, so a caller that filters
 * it in place must notify the adapter to redraw.
 */
package cc.bradetix.mengxiaozhuapp.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cc.bradetix.mengxiaozhuapp.R

/**
 * A list of names, one a row; a tap reports the row's position.
 */
open class NameListAdapter(private val names: List<String>) : RecyclerView.Adapter<NameListAdapter.ViewHolder>() {
    private var listener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_name_list_item, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tvName.text = names[position]
        // The position is read when the tap happens rather than captured from the bind, so it is
        // right after rows move; the view type is always 0.
        holder.itemView.setOnClickListener {
            listener?.onItemClick(holder.adapterPosition, holder.itemViewType)
        }
    }

    override fun getItemCount(): Int = names.size

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvName: TextView = view.findViewById(R.id.tv_name)
    }
}
