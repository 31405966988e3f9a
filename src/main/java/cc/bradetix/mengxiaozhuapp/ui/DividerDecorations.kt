/*
 * Adds a RecyclerView item decoration that reserves a strip of fixed pixel height under each row
 * and fills it with one colour. getItemOffsets and onDraw both ask hasDivider, so the gap and the
 * painted strip agree on which rows get a line.
 */
package cc.bradetix.mengxiaozhuapp.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * Draws a line of the given colour and height below the rows of a list; with drawLast false the
 * last row has none.
 */
object DividerDecorations {

    /**
     * JvmOverloads gives Java callers a four-argument form in which drawLast is true.
     */
    @JvmStatic @JvmOverloads
    fun addDivider(context: Context, recyclerView: RecyclerView, colorRes: Int, height: Int, drawLast: Boolean = true) {
        recyclerView.addItemDecoration(Divider(ContextCompat.getColor(context, colorRes), height, drawLast))
    }

    private class Divider(color: Int, private val height: Int, private val drawLast: Boolean) : RecyclerView.ItemDecoration() {
        private val paint = Paint().apply { this.color = color }

        /**
         * With drawLast false, a row gets a line only if its adapter position is below itemCount -
         * 1. With 5 items, positions 0 to 3 get one and position 4 does not.
         */
        private fun hasDivider(view: View, parent: RecyclerView): Boolean =
            drawLast || parent.getChildAdapterPosition(view) < (parent.adapter?.itemCount ?: 0) - 1

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.set(0, 0, 0, if (hasDivider(view, parent)) height else 0)
        }

        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            for (i in 0 until parent.childCount) {
                val child = parent.getChildAt(i)
                if (!hasDivider(child, parent)) continue
                val top = child.bottom.toFloat()
                // The strip spans the list's width inside its horizontal padding. It starts at the
                // child's bottom edge, so it fills the gap that getItemOffsets left.
                c.drawRect(parent.paddingLeft.toFloat(), top, (parent.width - parent.paddingRight).toFloat(), top + height, paint)
            }
        }
    }
}

fun addDivider(context: Context, recyclerView: RecyclerView, colorRes: Int, height: Int) =
    DividerDecorations.addDivider(context, recyclerView, colorRes, height)
