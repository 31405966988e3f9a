/*
 * Shows the details of one lesson, read from the "lesson" extra, and offers an action-bar button
 * that opens EditLessonActivity for it. onCreate reads the lesson and binds the button. onStart
 * fills the text views and sends the lesson's map to the page-hit helper as page properties. When
 * the edit screen comes back with request code 333 and result code 200, this screen closes.
 */
package cc.bradetix.mengxiaozhuapp.ui

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.widget.FrameLayout
import android.widget.TextView
import cc.bradetix.mengxiaozhuapp.R
import cc.bradetix.mengxiaozhuapp.dialog.SelectWeekDayAndClassDialog
import cc.bradetix.mengxiaozhuapp.model.NewLessonList
import com.alibaba.sdk.android.man.MANServiceProvider
import org.xutils.common.util.LogUtil

class LessonInfoActivity : BaseMengActivity() {

    //课程信息
    var lesson: NewLessonList.DataBean.ContentBean.LessonsBean? = null
        private set
    override fun getLayoutId(): Int
        = R.layout.activity_lesson_info

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
    }

    override fun onStart() {
        super.onStart()
        refreshUi()
    }

    override fun initViews() {
        bindActionBar()
        // A missing extra makes this non-null cast throw. The lesson is set only here, so later
        // refreshes show the same data.
        lesson = this.intent.getSerializableExtra("lesson") as NewLessonList.DataBean.ContentBean.LessonsBean
        LogUtil.e(lesson?.name)
    }

    private fun bindActionBar() {
        findViewById<FrameLayout>(R.id.layout_common_actionbar_right).setOnClickListener {
            lesson?.let {
                // This starts the editor under request code 333, which onActivityResult matches.
                // It passes the lesson as "lessonBean" and the type as 2.
                org.jetbrains.anko.internals.AnkoInternals.internalStartActivityForResult(this@LessonInfoActivity,
                        EditLessonActivity::class.java,
                        333,
                        arrayOf("lessonBean" to it,
                                "type" to 2))
            }
        }
    }

    override fun refreshUi() {
        lesson?.let { lesson ->
            findViewById<TextView>(R.id.tvLessonName).text = lesson.name ?: "暂无"
            findViewById<TextView>(R.id.tvLessonTeacher).text = if (TextUtils.isEmpty(lesson.teacher)) "暂无" else lesson.teacher
            findViewById<TextView>(R.id.tvLessonLocation).text = if (TextUtils.isEmpty(lesson.location)) "暂无" else lesson.location
            val selectWeeks = lesson.weeks
            val selectWeekStr = LessonUtils.formatWeeks(selectWeeks)
            findViewById<TextView>(R.id.tvSelectWeek).text = selectWeekStr
            findViewById<TextView>(R.id.tvSelectClass).text =
                    "%s %d~%d节".format(SelectWeekDayAndClassDialog.DayNames.weekDayNames()[lesson.dayOfWeek - 1], lesson.beginClass, lesson.endClass)
            findViewById<TextView>(R.id.tvLessonName).setTypeface(null, Typeface.BOLD)
            findViewById<TextView>(R.id.tvLessonTeacher).setTypeface(null, Typeface.BOLD)
            findViewById<TextView>(R.id.tvLessonLocation).setTypeface(null, Typeface.BOLD)
            findViewById<TextView>(R.id.tvSelectWeek).setTypeface(null, Typeface.BOLD)
            findViewById<TextView>(R.id.tvSelectClass).setTypeface(null, Typeface.BOLD)
            // This runs on every onStart, so the page properties are sent again each time the
            // screen becomes visible.
            MANServiceProvider.getService()
                    .getMANPageHitHelper()
                    .updatePageProperties(lesson.toMap())
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both codes must match. Any other result, including a cancel, keeps the details open.
        if (333 == requestCode && 200 == resultCode) {
            finish()
        }
    }
}
