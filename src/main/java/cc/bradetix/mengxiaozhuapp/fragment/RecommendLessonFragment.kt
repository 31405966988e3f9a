/*
 * The list may arrive before or after the view exists. setLessonList stores it, and showLessons
 * runs both there and in onCreateView, doing nothing until the RecyclerView is set. Each call
 * builds a new NameListAdapter from the recommendations' names, and a tap passes the tapped
 * recommendation whole to RecommendLessonListActivity.
 */
package cc.bradetix.mengxiaozhuapp.fragment

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cc.bradetix.mengxiaozhuapp.R
import cc.bradetix.mengxiaozhuapp.adapter.NameListAdapter
import cc.bradetix.mengxiaozhuapp.adapter.OnItemClickListener
import cc.bradetix.mengxiaozhuapp.model.RecommendLessonList
import cc.bradetix.mengxiaozhuapp.ui.RecommendLessonListActivity

/**
 * The "手动添加" page: the timetables recommended for the user's grade and major, one a row. A tap
 * opens the recommendation's lessons to pick from.
 */
class RecommendLessonFragment : LessonFragment() {
    private var lessonList: RecommendLessonList? = null
    private var recyclerView: RecyclerView? = null

    fun setLessonList(lessonList: RecommendLessonList?) {
        this.lessonList = lessonList
        showLessons()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_recommend_lesson, container, false)
        recyclerView = view.findViewById(R.id.rv_recommend_lesson)
        recyclerView!!.layoutManager = LinearLayoutManager(context)
        showLessons()
        return view
    }

    private fun showLessons() {
        // Returns while the view is not created yet; onCreateView calls it again once it is.
        val rv = recyclerView ?: return
        // A missing list or missing data shows an empty list.
        val recommends = lessonList?.data?.recommend ?: emptyList<RecommendLessonList.DataBean.RecommendBean>()
        val adapter = NameListAdapter(recommends.map { it.name ?: "" })
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(position: Int, viewType: Int) {
                val intent = Intent(activity, RecommendLessonListActivity::class.java)
                // position indexes recommends, which has the same order and size as the names
                // given to the adapter; a null name shows as empty text.
                intent.putExtra("recommendList", recommends[position])
                startActivity(intent)
            }
        })
        rv.adapter = adapter
    }
}
