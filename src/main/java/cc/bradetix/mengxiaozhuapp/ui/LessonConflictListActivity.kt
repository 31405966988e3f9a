/*
 * Shows the lessons passed in the intent under "lessons", either as one centred card or as a
 * two-column grid, and sends the chosen lesson on to LessonInfoActivity. onCreate reads the list
 * once, and onStart binds the clicks and builds the views. Because onStart runs on every return to
 * the screen, the listeners, layout and sort order are rebuilt each time. Taps on the background
 * or on empty grid space close the screen. Picking a lesson also closes it after opening the
 * details screen.
 */
package cc.bradetix.mengxiaozhuapp.ui

import android.graphics.Typeface
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import cc.bradetix.mengxiaozhuapp.R
import cc.bradetix.mengxiaozhuapp.adapter.LessonConflictAdapter
import cc.bradetix.mengxiaozhuapp.adapter.OnItemClickListener
import cc.bradetix.mengxiaozhuapp.dialog.SelectWeekDayAndClassDialog
import cc.bradetix.mengxiaozhuapp.model.NewLessonList
import cc.bradetix.mengxiaozhuapp.widget.TouchyRecyclerView
import java.util.Comparator
import org.xutils.common.util.DensityUtil
import org.xutils.common.util.LogUtil
import org.jetbrains.anko.dip

class LessonConflictListActivity : BaseMengActivity() {

    //课程冲突列表/单个课程信息
    private var lessons: MutableList<NewLessonList.DataBean.ContentBean.LessonsBean> = mutableListOf()

    override fun getLayoutId(): Int
        = R.layout.activity_lesson_conflict_list

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData()
    }

    override fun onStart() {
        super.onStart()
        bindClickListeners()
        initViews()
    }

    @Suppress("UNCHECKED_CAST")
    override fun initData() {
        // The caller must put a serializable list under "lessons". A missing extra makes this
        // non-null cast throw, and the element type is not checked here.
        lessons = intent.getSerializableExtra("lessons") as MutableList<NewLessonList.DataBean.ContentBean.LessonsBean>
    }

    private fun bindClickListeners() {
        findViewById<RelativeLayout>(R.id.root_lesson_conflict).setOnClickListener {
            finish()
        }
        findViewById<FrameLayout>(R.id.fl_one_lesson_info).setOnClickListener {
            // This opens the details screen with the only lesson under the key "lesson". It
            // finishes so that going back skips this overlay.
            org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(this@LessonConflictListActivity,
                    LessonInfoActivity::class.java,
                    arrayOf("lesson" to lessons.first()))
            finish()
        }
        // A touch that hits no item counts like a tap on the root, so it closes the screen.
        findViewById<TouchyRecyclerView>(R.id.rvLessonsConflict).listener = object : TouchyRecyclerView.OnEmptyTouchListener {
            override fun onEmptyTouch() {
                finish()
            }
        }
    }

    override fun initViews() {
        // Exactly one lesson gets the card; zero or two or more go to the grid, so an empty list
        // shows an empty grid.
        if (lessons.size == 1) {//单个课程信息
            val lesson = lessons.first()
            findViewById<TouchyRecyclerView>(R.id.rvLessonsConflict).visibility = View.GONE
            findViewById<FrameLayout>(R.id.fl_one_lesson_info).visibility = View.VISIBLE
            // The card is the screen width less twice dip(43), one margin per side.
            val layoutParams = FrameLayout.LayoutParams(DensityUtil.getScreenWidth() - dip(43) * 2, org.jetbrains.anko.wrapContent)
            layoutParams.gravity = Gravity.CENTER
            findViewById<FrameLayout>(R.id.fl_one_lesson_info).layoutParams = layoutParams
            findViewById<TextView>(R.id.tvOneLessonName).text = lesson.name
            findViewById<TextView>(R.id.tvOneLessonName).setTypeface(null,Typeface.BOLD)
            // A null or empty teacher, and on the next lines a null or empty location, show the
            // placeholder text instead.
            var teacher = if (TextUtils.isEmpty(lesson.teacher)) "暂无" else lesson.teacher
            findViewById<TextView>(R.id.tvOneLessonTeacher).text = "教师：%s".format(teacher)
            val location = if (TextUtils.isEmpty(lesson.location)) "暂无" else lesson.location
            findViewById<TextView>(R.id.tvOneLessonLocation).text = "教室：%s".format(location)
            val selectWeeks = lesson.weeks
            val selectedWeekStr = LessonUtils.formatWeeks(selectWeeks)
            findViewById<TextView>(R.id.tvOneLessonWeeks).text = "周数：%s".format(selectedWeekStr)
            // dayOfWeek is 1-based: a value of 3 with classes 1 to 2 reads the third day name
            // followed by "1~2节". A value outside 1 to the number of names throws.
            findViewById<TextView>(R.id.tvOneLessonClass).text =
                "节数：%s %d~%d节".format(SelectWeekDayAndClassDialog.DayNames.weekDayNames()[lesson.dayOfWeek - 1], lesson.beginClass, lesson.endClass)
            // The remainder picks the gradient: days 3 and 6 give purple, days 1, 4 and 7 give
            // blue, and days 2 and 5 give orange.
            when (lesson.dayOfWeek % 3) {
                0 -> findViewById<FrameLayout>(R.id.fl_one_lesson_info).background = resources.getDrawable(R.drawable.bg_lesson_gradient_purple)
                1 -> findViewById<FrameLayout>(R.id.fl_one_lesson_info).background = resources.getDrawable(R.drawable.bg_lesson_gradient_blue)
                2 -> findViewById<FrameLayout>(R.id.fl_one_lesson_info).background = resources.getDrawable(R.drawable.bg_lesson_gradient_orange)
            }
        } else {//列表显示课程信息
            findViewById<TouchyRecyclerView>(R.id.rvLessonsConflict).visibility = View.VISIBLE
            findViewById<FrameLayout>(R.id.fl_one_lesson_info).visibility = View.GONE
            findViewById<TouchyRecyclerView>(R.id.rvLessonsConflict).layoutManager = GridLayoutManager(this, 2)
            if (lessons.size > 1) {
                // The sort runs before the adapter is built. This way, click positions index the
                // same order the adapter was given.
                lessons.sortWith(CreatedTimeComparator<NewLessonList.DataBean.ContentBean.LessonsBean>())
            }
            val lessonAdapter = LessonConflictAdapter(lessons)
            lessonAdapter.setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(position: Int, type: Int) {
                    LogUtil.e("type=" + type)
                    // position is used as an index into the sorted list. The clicked lesson is
                    // sent as "lesson", and the screen finishes like the single-card path.
                    org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(this@LessonConflictListActivity, LessonInfoActivity::class.java, arrayOf("lesson" to this@LessonConflictListActivity.lessons[position]))
                    finish()
                }
            })
            findViewById<TouchyRecyclerView>(R.id.rvLessonsConflict).adapter = lessonAdapter
        }

    }

    /**
     * The type is generic, but compare casts both items to LessonsBean, so sorting any other type
     * throws.
     */
    internal class CreatedTimeComparator<T> : Comparator<T> {

        //创建时间排序
        override fun compare(o1: T, o2: T): Int {
            val a = (o1 as NewLessonList.DataBean.ContentBean.LessonsBean).createdTime
            val b = (o2 as NewLessonList.DataBean.ContentBean.LessonsBean).createdTime
            // The operands are swapped, which gives newest first. For example, with o1 at 1000 ms
            // and o2 at 2000 ms the result is positive, so o2 comes first.
            return b.timeInMillis.compareTo(a.timeInMillis)
        }
    }
}
