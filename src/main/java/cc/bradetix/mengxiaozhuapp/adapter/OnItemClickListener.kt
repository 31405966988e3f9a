package cc.bradetix.mengxiaozhuapp.adapter

/**
 * A row of a list was tapped: its position, and the row's view type.
 */
interface OnItemClickListener {
    fun onItemClick(position: Int, viewType: Int)
}
