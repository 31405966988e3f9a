/*
 * Guide page that inflates the shared guide layout and sets its text to the add-lesson hint;
 * SecondGuideFragment uses the same layout with other text.
 */
package cc.bradetix.mengxiaozhuapp.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cc.bradetix.mengxiaozhuapp.R

/**
 * First page of the timetable guide: how to add a lesson.
 */
class FirstGuideFragment : LessonFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_newbie_guide, container, false)
        view.findViewById<TextView>(R.id.tv_guide_content).text = "在课表的空白格上按住并拖动，选中节次后点击“+”即可添加课程"
        return view
    }
}
