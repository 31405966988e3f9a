/*
 * Guide page sharing the guide layout with FirstGuideFragment and differing only in its text; its
 * LessonFragment tag is its own class name, which keeps it apart from the first page.
 */
package cc.bradetix.mengxiaozhuapp.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cc.bradetix.mengxiaozhuapp.R

/**
 * Second page of the timetable guide: terms, weeks and sharing.
 */
class SecondGuideFragment : LessonFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_newbie_guide, container, false)
        view.findViewById<TextView>(R.id.tv_guide_content).text = "点击标题切换或新建学期、设置当前周，点击课程可查看、编辑或分享课表"
        return view
    }
}
