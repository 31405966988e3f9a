/*
 * Supplies the single row of a home-screen weekly timetable widget by drawing two in-app views off
 * screen and sending them as bitmaps. getViewAt sizes a LessonFrameLayout grid and a
 * WeekHeaderView from the stored widget width. It then either fills them through showMessage with
 * a tip, when there is no token, no school binding, no saved JSON or unusable data, or through
 * renderLessonJson. That method parses the saved lesson JSON, picks the term and week to show, and
 * gathers that week's lessons with collectWeekLessons. Both views are then measured, laid out and
 * captured. The grid bitmap goes into the returned row, while the header bitmap and the week label
 * are pushed straight to every AppWidgetWeekLessonProvider instance.
 */
package cc.bradetix.mengxiaozhuapp.widget.desktop

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.RemoteViews
import android.widget.RemoteViewsService

import cc.bradetix.mengxiaozhuapp.App
import cc.bradetix.mengxiaozhuapp.R
import cc.bradetix.mengxiaozhuapp.util.DateUtil
import cc.bradetix.mengxiaozhuapp.util.ErrorHelper
import cc.bradetix.mengxiaozhuapp.model.ClassTimeBean
import cc.bradetix.mengxiaozhuapp.model.LessonList
import cc.bradetix.mengxiaozhuapp.widget.LessonFrameLayout
import cc.bradetix.mengxiaozhuapp.widget.WeekHeaderView

import com.tencent.bugly.crashreport.CrashReport

import java.util.Calendar
import java.util.Collections
import java.util.HashMap

import kotlin.properties.Delegates

import org.json.JSONException
import org.json.JSONObject
import org.xutils.common.util.DensityUtil

class LessonWeekWidgetFactory(private var context: Context, intent: Intent) : RemoteViewsService.RemoteViewsFactory {

    private var intent: Intent = intent
    private val app = App.getInstance()
    /**
     * Lessons of the displayed week, filled by collectWeekLessons and handed to
     * LessonFrameLayout.setList. It is shared across calls, so getViewAt clears it before every
     * render.
     */
    private var lessons = mutableListOf<LessonList.CrawlerDataBean.DataBean.LessonsBean>()
    /**
     * Begin and end times read from extraData.classTime, keyed by the number parsed from each JSON
     * key. It is cleared before each refill.
     */
    private val classTimeMap = HashMap<Int, ClassTimeBean>()
    /**
     * Upper bound for the week shown: a computed current week above 24 is capped to 24, and header
     * labels run from 1 to 24.
     */
    private val maxWeeks = 24

    override fun onDestroy() {

    }

    override fun onCreate() {

    }

    override fun hasStableIds(): Boolean {
        return true
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * With one item whose id equals its position, the collection widget asks only for
     * getViewAt(0), which holds the whole timetable image.
     */
    override fun getCount(): Int {
        return 1
    }

    override fun getLoadingView(): RemoteViews? {
        return null
    }

    override fun getViewTypeCount(): Int {
        return 1
    }

    override fun onDataSetChanged() {

    }

    override fun getViewAt(position: Int): RemoteViews {
        val rv = RemoteViews(context.packageName, R.layout.layout_widget_week_lesson_item)
        val lessonFrameLayout = cc.bradetix.mengxiaozhuapp.widget.LessonFrameLayout(context)
        val weeksFrameLayout = cc.bradetix.mengxiaozhuapp.widget.WeekHeaderView(context)
        lessonFrameLayout.setWidget(true)
        // The stored width is in dp and is converted with the device density so both views draw at
        // the widget's real pixel size. For example, 250 dp at density 2 gives about 500 px.
        val minWidthDp = app.getShareDataInt("widget_min_width")
        val minWidthPixel = DensityUtil.dip2px(minWidthDp.toFloat())
        lessonFrameLayout.setTotalWidth(minWidthPixel)
        weeksFrameLayout.totalWith = minWidthPixel
        // Without this, lessons from the previous render would stay in the shared list and show
        // again.
        lessons.clear()
        // The checks run in order: token, then school binding, then saved JSON. Each tip therefore
        // names the first unmet condition.
        if (TextUtils.isEmpty(app.token)) {
            showMessage(lessonFrameLayout, weeksFrameLayout, 7, "请先登录")
        } else if (!app.getShareDataBoo("is_school_bind", false)) {
            showMessage(lessonFrameLayout, weeksFrameLayout, 7, "请先绑定学校教务系统")
        } else {
            // The JSON is stored under a key built from the saved my_id plus a suffix, so each
            // account keeps its own timetable.
            val json = app.getShareDataStr("${app.getShareDataStr("my_id")}-lesson_json")
            if (TextUtils.isEmpty(json)) {
                showMessage(lessonFrameLayout, weeksFrameLayout, 7, "本周教务中无课程")
            } else {
                renderLessonJson(lessonFrameLayout, weeksFrameLayout, json)
            }
        }
        lessonFrameLayout.setDrawingCacheEnabled(true)
        // The views are never attached to a window, so measure and layout must be called by hand
        // before a drawing cache exists. UNSPECIFIED specs let each view report its own size.
        lessonFrameLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        lessonFrameLayout.layout(0, 0, lessonFrameLayout.measuredWidth, lessonFrameLayout.measuredHeight)
        lessonFrameLayout.buildDrawingCache(true)
        val fdBitmap = lessonFrameLayout.drawingCache
        lessonFrameLayout.buildDrawingCache(false)
        rv.setImageViewBitmap(R.id.iv_widget_week_lesson_item, fdBitmap)

        weeksFrameLayout.setDrawingCacheEnabled(true)
        weeksFrameLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        weeksFrameLayout.layout(0, 0, weeksFrameLayout.measuredWidth, weeksFrameLayout.measuredHeight)
        weeksFrameLayout.buildDrawingCache(true)
        val weekBitmap = weeksFrameLayout.drawingCache
        weeksFrameLayout.buildDrawingCache(false)

        // The header image is sent through a partial update, so only that image changes. The week
        // text set earlier by renderLessonJson or showMessage stays in place.
        val rvWeek = RemoteViews(context.packageName, R.layout.layout_week_lesson_widget)
        rvWeek.setImageViewBitmap(R.id.iv_week_widget, weekBitmap)
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val cnWidget = ComponentName(context, AppWidgetWeekLessonProvider::class.java)
        appWidgetManager.partiallyUpdateAppWidget(appWidgetManager.getAppWidgetIds(cnWidget), rvWeek)

        val clickIntent = Intent()
        // An empty fill-in intent is attached to the grid image, so a click adds no extras of its
        // own.
        rv.setOnClickFillInIntent(R.id.iv_widget_week_lesson_item, clickIntent)
        return rv
    }

    private fun renderLessonJson(lessonFrameLayout: cc.bradetix.mengxiaozhuapp.widget.LessonFrameLayout, weeksFrameLayout: cc.bradetix.mengxiaozhuapp.widget.WeekHeaderView, json: String) {
        // Gson handles the response code and term list. The raw text is parsed again with
        // JSONObject further down only to walk the classTime keys.
        val lessonList = app.gson.fromJson(json, LessonList::class.java)
        when {
            lessonList == null -> showMessage(lessonFrameLayout, weeksFrameLayout, 7, "本周教务中无课程")
            lessonList.code != 0 -> {
                val message = ErrorHelper.getErrorMessage(lessonList.code)
                showMessage(lessonFrameLayout, weeksFrameLayout, 7, message)
            }
            // This guard ensures the term lookup below indexes a non-empty list.
            lessonList.crawlerData == null || lessonList.crawlerData.data == null || lessonList.crawlerData.data.isEmpty() -> showMessage(lessonFrameLayout, weeksFrameLayout, 7, "本周教务中无课程")
            else -> try {
                val jsonObject = JSONObject(json)
                val extraDataObject = jsonObject.optJSONObject("extraData")
                val classTimeObject = extraDataObject.optJSONObject("classTime")
                if (classTimeObject == null) {
                    showMessage(lessonFrameLayout, weeksFrameLayout, 7, "本周教务中无课程")
                    return
                }
                classTimeMap.clear()
                var keys: Iterator<String> = classTimeObject.keys()
                while (keys.hasNext()) {
                    val classTime = ClassTimeBean()
                    val key = keys.next()

                    val timeObject = classTimeObject.optJSONObject(key)
                    classTime.begin_time = timeObject.optString("begin_time")
                    classTime.end_time = timeObject.optString("end_time")

                    // The characters from index 6 on must be an integer. For example, a key of six
                    // leading characters followed by 3 is stored under 3.
                    val week = key.substring(6, key.length).toInt()

                    classTimeMap[week] = classTime
                }
                // A start date set by the user replaces the one in extraData.
                val startDateCus = app.getShareDataStr("${app.getShareDataStr("my_id")}-reset_start_date")
                // Delegates.notNull throws if the value is read before assignment; both branches
                // below assign it.
                var startDate: String by Delegates.notNull()
                if (TextUtils.isEmpty(startDateCus)) {
                    startDate = lessonList.extraData.startDate
                } else {
                    startDate = startDateCus
                }
                val cur = DateUtil.getWeekIndex(DateUtil.parseDate("yyyy-MM-dd", startDate))
                // For example, a start date 30 weeks back gives cur 30, which is shown as week 24.
                val curShowWeek = if (cur > maxWeeks) maxWeeks else cur
                val shouldShowWeek = app.getShareDataInt("${app.getShareDataStr("my_id")}-lesson_widget_show_week")
                var show = shouldShowWeek
                var showWeekStr: String by Delegates.notNull()
                // A stored -1 counts as no choice yet. The current week is then saved and shown,
                // and later renders keep that saved week even after the calendar week moves on.
                if (-1 == show) {
                    app.setShareData("${app.getShareDataStr("my_id")}-lesson_widget_show_week", curShowWeek)
                    show = curShowWeek
                    showWeekStr = "第${curShowWeek.toString()}周"
                } else if (curShowWeek == show) {
                    showWeekStr = "第${curShowWeek.toString()}周(当前)"
                } else {
                    showWeekStr = "第${show.toString()}周"
                }

                val appWidgetManager = AppWidgetManager.getInstance(context)
                val remoteViews = RemoteViews(context.packageName, R.layout.layout_week_lesson_widget)
                remoteViews.setTextViewText(R.id.tv_widget_week_lesson_week, showWeekStr)
                val cn = ComponentName(context, AppWidgetWeekLessonProvider::class.java)
                // The month is computed for the shown week, not today's, so browsing to another
                // week shows that week's month.
                val valueMonth: String = getMonthLabel(startDate, show)
                // This full update sends a layout carrying only the week text. The header image
                // follows later in getViewAt through a partial update.
                appWidgetManager.updateAppWidget(appWidgetManager.getAppWidgetIds(cn), remoteViews)

                val labels = Array(maxWeeks) { (it + 1).toString() }
                val classLabel = lessonList.extraData.classSum

                lessonFrameLayout.setSumClass(classLabel)
                // The term falls back from the user's reset choice, to the default position, to 0.
                var selectTerm = app.getShareDataInt("${app.getShareDataStr("my_id")}-reset_term_position")
                if (selectTerm == -1) {
                    selectTerm = app.getShareDataInt("${app.getShareDataStr("my_id")}-def_term_position")
                    if (selectTerm == -1) {
                        selectTerm = 0
                    }
                }
                // An out-of-range index falls back to the first term. For example, with 2 terms
                // and a stored index of 3, term 0 is used.
                val limitTerm = if (selectTerm >= lessonList.crawlerData.data.size) 0 else selectTerm
                val selectTermDateBean = lessonList.crawlerData.data[limitTerm]
                when {
                    // An image timetable only shows a tip. Passing true here replaces the week
                    // label just set with "--".
                    selectTermDateBean.img != null -> showMessage(lessonFrameLayout, weeksFrameLayout, 7, "您的课表为图片形式，点击查看", true, valueMonth)
                    else -> {
                        collectWeekLessons(selectTermDateBean, show)
                        if (lessons.size == 0) {
                            // Passing false keeps the week label just set, and classLabel keeps
                            // the real row count for the empty grid.
                            showMessage(lessonFrameLayout, weeksFrameLayout, classLabel, "本周教务中无课程", false, valueMonth)
                        } else {
                            // True when any collected lesson has dayOfWeek above 5. Both views
                            // then get the same flag.
                            val isWeekdayExist = hasWeekdayLessons(lessons)
                            lessonFrameLayout.setTvSize(11f)
                            lessonFrameLayout.setList(lessons)
                            lessonFrameLayout.setComplete(isWeekdayExist)

                            lessonFrameLayout.layoutCourses()
                            weeksFrameLayout.fillLabels(valueMonth, isWeekdayExist)
                        }
                    }
                }
            } catch (ex: JSONException) {
                // Malformed JSON is logged, reported to Bugly and turned into an error tip instead
                // of failing the widget.
                ex.printStackTrace()
                CrashReport.postCatchedException(ex)
                showMessage(lessonFrameLayout, weeksFrameLayout, 7, "出错了")
            }
        }

    }

    private fun collectWeekLessons(selectTermDateBean: LessonList.CrawlerDataBean.DataBean, show: Int) {
        // Each lesson is added at most once, at its first week equal to show, and lessons with
        // null weeks are skipped. The sort reorders the lesson's own weeks list in place.
        for (lesson in selectTermDateBean.lessons) {
            val weeks = lesson.weeks
            if (weeks != null) {
                Collections.sort(weeks)
                val iterator = weeks.iterator()
                while (iterator.hasNext()) {
                    val week = iterator.next()
                    if (show == week) {
                        lessons.add(lesson)
                        break
                    }
                }
            }
        }
    }

    /**
     * Resets the grid to an empty list with only the tip, and fills the header with a month that
     * defaults to the current calendar month. When changeWidgetWeek is true, it also replaces the
     * widget's week text with "--" on every instance.
     */
    fun showMessage(lessonFrameLayout: cc.bradetix.mengxiaozhuapp.widget.LessonFrameLayout, weeksFrameLayout: cc.bradetix.mengxiaozhuapp.widget.WeekHeaderView, sumClass: Int, tip: String, changeWidgetWeek: Boolean = true, currentMonth: String = "${Calendar.getInstance().get(Calendar.MONTH) + 1}月") {
        lessonFrameLayout.setSumClass(sumClass)
        lessonFrameLayout.setComplete(false)
        lessonFrameLayout.setList(null)
        lessonFrameLayout.setTip(tip)

        lessonFrameLayout.layoutCourses()

        weeksFrameLayout.fillLabels(currentMonth, false)
        if (changeWidgetWeek) {
            val remoteViews = RemoteViews(context.packageName, R.layout.layout_week_lesson_widget)
            remoteViews.setTextViewText(R.id.tv_widget_week_lesson_week, "--")
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val cn = ComponentName(context, AppWidgetWeekLessonProvider::class.java)
            appWidgetManager.updateAppWidget(appWidgetManager.getAppWidgetIds(cn), remoteViews)
        }
    }

    fun getMonthLabel(startDateStr: String, weekNo: Int): String {
        // The shown week begins (weekNo - 1) * 7 days after the start date. For example, week 3 of
        // a term starting 2 March begins 16 March.
        val dates = DateUtil.getWeekDates(DateUtil.addDays(DateUtil.parseDate("yyyy-MM-dd", startDateStr), (weekNo - 1) * 7))
        val calendar = Calendar.getInstance()
        // Today's weekday is mapped to an index with Monday as 0 and Sunday as 6. For example,
        // DAY_OF_WEEK 1 (Sunday) picks index 6 and 2 (Monday) picks 0, so the month comes from the
        // matching day of the shown week.
        calendar.time = dates[if (calendar[Calendar.DAY_OF_WEEK] - 1 == 0) 6 else calendar[Calendar.DAY_OF_WEEK] - 2]
        return "${calendar[Calendar.MONTH] + 1}月"
    }

    // True as soon as one lesson has a dayOfWeek after 5, i.e. falls on the weekend.
    fun hasWeekdayLessons(lessonsDay: MutableList<LessonList.CrawlerDataBean.DataBean.LessonsBean>): Boolean {
        // An empty list returns false at once, for instance when no lessons matched the shown
        // week.
        if (lessonsDay.size == 0) {
            return false
        }
        var exist = false
        val iterator = lessonsDay.iterator()
        // The loop stops at the first match; running out of lessons first returns false.
        while (!exist) {
            if (iterator.hasNext()) {
                val next = iterator.next()

                exist = next.dayOfWeek > 5
            } else {
                return false
            }
        }
        return true
    }

}
