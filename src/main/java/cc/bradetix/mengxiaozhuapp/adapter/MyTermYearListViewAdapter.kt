/*
 * Feeds a sticky-header list: getView draws each term row, getHeaderView draws its school-year
 * header, and getHeaderId groups rows by the term's year. Headers group runs of equal ids, so the
 * terms of one year must sit next to each other in the list. setEnterYear does not redraw, while
 * the edit-mode calls redraw at once. Each row's tick state comes only from its
 * TermCheck.checkStatus.
 */
package cc.bradetix.mengxiaozhuapp.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import cc.bradetix.mengxiaozhuapp.R
import cc.bradetix.mengxiaozhuapp.model.TermCheck
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter

/**
 * The terms under a header per school year ("2024-2025学年 大一" once the enrolment year is known).
 * The checked term shows a tick (the current term); in edit mode every term shows a box, ticked
 * for the one chosen for deletion.
 */
class MyTermYearListViewAdapter(context: Context, private val terms: List<TermCheck>) : BaseAdapter(), StickyListHeadersAdapter {
    private val inflater = LayoutInflater.from(context)
    /**
     * Indexed by year minus enterYear, so only offsets 0 to 4 get a grade name.
     */
    private val grades = arrayOf("大一", "大二", "大三", "大四", "大五")
    private var enterYear = 0
    private var editMode = false

    fun setEnterYear(enterYear: Int) {
        this.enterYear = enterYear
    }

    fun enterEditMode() {
        editMode = true
        notifyDataSetChanged()
    }

    fun exitEditMode() {
        editMode = false
        notifyDataSetChanged()
    }

    override fun getCount(): Int = terms.size

    override fun getItem(position: Int): Any = terms[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: inflater.inflate(R.layout.layout_my_term_list_item, parent, false)
        val term = terms[position]
        view.findViewById<TextView>(R.id.tv_term_name).text = term.termBean.cn
        val ivCheck = view.findViewById<ImageView>(R.id.iv_term_check)
        // Outside edit mode only the checked term shows its image. INVISIBLE, not GONE, keeps the
        // space so the names stay aligned.
        ivCheck.visibility = if (editMode || term.checkStatus) View.VISIBLE else View.INVISIBLE
        ivCheck.setImageResource(if (term.checkStatus) R.drawable.img_checked else R.drawable.ic_uncheck)
        return view
    }

    override fun getHeaderView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: inflater.inflate(R.layout.layout_my_term_list_header, parent, false)
        val year = terms[position].termBean.year
        // For example, enterYear 2021 and year 2022 give grade 1, and the header "2022-2023学年 大二".
        // enterYear 0, or year 2027 (grade 6), gives no grade name.
        val grade = year - enterYear
        val gradeName = if (enterYear > 0 && grade in grades.indices) " " + grades[grade] else ""
        view.findViewById<TextView>(R.id.tv_term_year).text = "$year-${year + 1}学年$gradeName"
        return view
    }

    override fun getHeaderId(position: Int): Long = terms[position].termBean.year.toLong()
}
