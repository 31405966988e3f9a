/*
 * The start button drives one import. startSync disables the button and starts the service with
 * the current term, the receiver reacts to the service's broadcast, fetchLessons downloads the
 * crawled result, and importLessons merges it into the stored timetable. The receiver is
 * registered only from onStart to onStop, so a result sent while the page is stopped is not
 * handled here. Error and success messages re-enable the button through showStatus.
 */
package cc.bradetix.mengxiaozhuapp.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cc.bradetix.mengxiaozhuapp.App
import cc.bradetix.mengxiaozhuapp.R
import cc.bradetix.mengxiaozhuapp.callback.ResultCallback
import cc.bradetix.mengxiaozhuapp.dialog.LoadingDialog
import cc.bradetix.mengxiaozhuapp.model.LessonList
import cc.bradetix.mengxiaozhuapp.model.NewLessonList
import cc.bradetix.mengxiaozhuapp.service.SyncEduLessonService
import cc.bradetix.mengxiaozhuapp.service.SyncLessonService
import cc.bradetix.mengxiaozhuapp.ui.SchoolsActivity
import cc.bradetix.mengxiaozhuapp.util.ErrorHelper
import java.util.Calendar

/**
 * The "教务导入" page: brings the timetable of the bound school account into the current term.
 * SyncEduLessonService has the school system crawled and reports on "update_lesson"; the lessons
 * are then fetched and replace the ones imported before (type 1), while lessons added by hand or
 * from recommendations stay. Without a bound account the school list opens instead.
 */
class SyncEduFragment : LessonFragment() {
    private var tvStatus: TextView? = null
    private var tvStart: TextView? = null

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Code 0 means the crawl finished; a missing code reads as -1 and shows an error built
            // from the broadcast's msg.
            val code = intent.getIntExtra("code", -1)
            if (code == 0) {
                fetchLessons()
            } else {
                showStatus(ErrorHelper.getErrorMessage(code, intent.getStringExtra("msg")), true)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_sync_edu, container, false)
        tvStatus = view.findViewById(R.id.tv_sync_edu_status)
        tvStart = view.findViewById(R.id.tv_sync_edu_start)
        tvStart!!.setOnClickListener { startSync() }
        return view
    }

    override fun onResume() {
        super.onResume()
        val app = App.getInstance()
        view?.findViewById<TextView>(R.id.tv_sync_edu_school)?.text =
                if (app.getShareDataBoo("is_school_bind", false)) app.getShareDataStr("school_name") else "未绑定教务账号"
    }

    override fun onStart() {
        super.onStart()
        // Paired with the unregister in onStop; the two must stay in step, since unregistering a
        // receiver that is not registered throws.
        activity?.registerReceiver(receiver, IntentFilter("update_lesson"))
    }

    override fun onStop() {
        super.onStop()
        activity?.unregisterReceiver(receiver)
    }

    private fun startSync() {
        val app = App.getInstance()
        // Without a bound account, the school list opens with action "lesson", and the status and
        // button are left unchanged.
        if (!app.getShareDataBoo("is_school_bind", false)) {
            val intent = Intent(activity, SchoolsActivity::class.java)
            intent.putExtra("action", "lesson")
            startActivity(intent)
            return
        }
        showStatus("正在导入教务课表…", false)
        val intent = Intent(activity, SyncEduLessonService::class.java)
        // While no current term is set, year and no go out as -1 and cn as empty.
        intent.putExtra("type", 1)
        intent.putExtra("year", AcademicTermUtils.getCurrentYear())
        intent.putExtra("no", AcademicTermUtils.getCurrentNo())
        intent.putExtra("cn", AcademicTermUtils.getCurrentCn())
        activity?.startService(intent)
    }

    private fun fetchLessons() {
        val activity = activity ?: return
        val app = App.getInstance()
        app.httpApi.getLessons(activity, app.getShareDataStr("session_id"), false,
                LoadingDialog(activity, R.style.WhiteRoundDialog), false, object : ResultCallback {
            override fun onResult(msg: String) {
                importLessons(msg)
            }

            override fun onWarning(msg: String) {}

            override fun onError(error: Throwable) {
                showStatus("导入失败，请检查网络后重试", true)
            }
        })
    }

    private fun importLessons(json: String) {
        val app = App.getInstance()
        val lessonList = app.gson.fromJson(json, LessonList::class.java)
        val terms = lessonList?.crawlerData?.data
        // Any failed step shows the crawler's error message, from JSON that parses to null to an
        // empty term list; with no crawler data, the code used is -1.
        if (lessonList == null || lessonList.code != 0 || lessonList.crawlerData.code != 0 || terms == null || terms.isEmpty()) {
            showStatus(ErrorHelper.getErrorMessage(lessonList?.crawlerData?.code ?: -1, lessonList?.crawlerData?.msg), true)
            return
        }
        val year = AcademicTermUtils.getCurrentYear()
        val no = AcademicTermUtils.getCurrentNo()
        // Uses the crawled term matching the current year and no, otherwise the first one: with
        // 2023-2 current and only 2022-2 then 2023-1 crawled, 2022-2 is imported.
        val term = terms.firstOrNull { it.term != null && it.term.year == year && it.term.no == no } ?: terms[0]
        val imported = (term.lessons ?: emptyList<LessonList.CrawlerDataBean.DataBean.LessonsBean>()).map {
            val lesson = NewLessonList.DataBean.ContentBean.LessonsBean()
            lesson.name = it.name
            lesson.teacher = it.teacher
            lesson.location = it.location
            lesson.dayOfWeek = it.dayOfWeek
            // A missing beginClass becomes 1; endClass and weeks are copied as they come.
            lesson.beginClass = it.beginClass ?: 1
            lesson.endClass = it.endClass
            lesson.weeks = it.weeks
            lesson.type = 1
            lesson.createdTime = Calendar.getInstance()
            lesson
        }
        // loadLessonJson gives an empty timetable when the term has nothing stored, so lessons is
        // null here only without a current term or when the JSON lacks these parts.
        val current = app.gson.fromJson(AcademicTermUtils.loadLessonJson(), NewLessonList::class.java)
        val lessons = current?.data?.content?.lessons
        if (lessons == null) {
            showStatus("请先设置当前学期", true)
            return
        }
        // Earlier imports (type 1) are dropped and the new ones appended after the kept lessons,
        // so repeating an import does not double them: 3 hand-added plus 5 old imports with 6 new
        // gives 9.
        current.data.content.lessons = lessons.filter { it.type != 1 } + imported
        AcademicTermUtils.saveLessonJson(app.gson.toJson(current))
        activity?.startService(Intent(activity, SyncLessonService::class.java))
        activity?.sendBroadcast(Intent("action_lesson_widget_update"))
        showStatus("导入成功，共${imported.size}门课", true)
    }

    private fun showStatus(status: String, enabled: Boolean) {
        tvStatus?.text = status
        // Passing false keeps the start button from launching a second import while one runs.
        tvStart?.isEnabled = enabled
    }
}
