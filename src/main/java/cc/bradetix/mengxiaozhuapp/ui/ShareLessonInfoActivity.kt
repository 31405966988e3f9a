/*
 * Shows a timetable that another user shared, found by the term-lesson id passed in the launching
 * Intent, and lets the viewer copy it into local storage. onCreate reads the extras, builds the
 * grid and the tip dialog, draws a header of dates with a today marker, and then requests the
 * shared lessons. The response is parsed into lessonList, drawn on the grid and passed to
 * resolveShareConflict. That method sorts the share into one of five cases and sets up the dialog
 * buttons for that case. The buttons call mergeLessonsLocally or replaceLessonsLocally, which
 * write lesson JSON per year and term number through AcademicTermUtils.
 */
package cc.bradetix.mengxiaozhuapp.ui

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import cc.bradetix.mengxiaozhuapp.R
import cc.bradetix.mengxiaozhuapp.adapter.GsonCalendarAdapter
import cc.bradetix.mengxiaozhuapp.dialog.AddShareLessonTipDialog
import cc.bradetix.mengxiaozhuapp.fragment.AcademicTermUtils
import cc.bradetix.mengxiaozhuapp.callback.HttpCallback
import cc.bradetix.mengxiaozhuapp.callback.HttpCallback2
import cc.bradetix.mengxiaozhuapp.model.NewLessonList
import cc.bradetix.mengxiaozhuapp.model.NewTermList
import cc.bradetix.mengxiaozhuapp.model.Result
import cc.bradetix.mengxiaozhuapp.model.SchoolExtra
import cc.bradetix.mengxiaozhuapp.service.SyncLessonService
import cc.bradetix.mengxiaozhuapp.util.DateUtil as DateUtils
import cc.bradetix.mengxiaozhuapp.util.ListUtils
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import kotlinx.android.synthetic.main.activity_share_lesson_info.*
import org.xutils.common.util.DensityUtil
import org.xutils.common.util.LogUtil
import java.net.URLDecoder
import java.util.Calendar
import java.util.Date
import kotlin.properties.Delegates
import org.jetbrains.anko.dip

class ShareLessonInfoActivity : BaseMengActivity() {

    /**
     * Delegates.notNull throws IllegalStateException if this is read before it is assigned.
     * createTipDialog assigns it during onCreate, so it is set before any network result can reach
     * resolveShareConflict.
     */
    private var addShareLessonTipDialog: AddShareLessonTipDialog by Delegates.notNull() // 添加课程显示提示对话框

    private var lessonList: NewLessonList? = null // 请求到的课程列表

    /**
     * Holds -1 when the extra is absent. initWeekView then sends no request, and the grid stays
     * empty.
     */
    private var termLessonId: Int? = null // 学期标识
    /**
     * Expected to be URL-encoded, because resolveShareConflict passes it through URLDecoder.decode
     * with UTF-8 before putting it in the dialog title.
     */
    private var shareSchoolName: String? = null //分享的学校名字
    /**
     * Defaults to 1 when the extra is missing. It is compared with the locally stored school_id to
     * tell whether the share comes from another school.
     */
    private var shareSchoolId: Int? = null //分享的学校

    /**
     * Id of the user who shared the timetable, defaulting to 1. If it equals the local
     * manual_user_id, the share is treated as the viewer's own.
     */
    private var userId: Int? = null //用户的id
    private var from: Int? = null //从哪里进入这个页面
    /**
     * serializeNulls makes the lesson and term JSON written back to storage keep null fields as
     * explicit nulls instead of dropping them.
     */
    private var gson = GsonBuilder().serializeNulls().create()


    override fun getLayoutId(): Int = R.layout.activity_share_lesson_info

    override fun onCreate(savedInstanceState: Bundle?) {
        // readIntentExtras must run before initWeekView, because the request in initWeekView needs
        // termLessonId and its result uses the dialog created in readIntentExtras.
        super.onCreate(savedInstanceState);
        readIntentExtras()
        initWeekView()
    }

    /**
     * 设置周视图
     */
    private fun setupWeekView(){
        // The grid is configured once here, before any lessons are loaded into it by
        // showLessonAndTrack.
        fl_share_lesson_week.buildGrid(10)
        fl_share_lesson_week.totalWidth = DensityUtil.getScreenWidth()
        fl_share_lesson_week.drawEnable = false
    }

    private fun createTipDialog(){
        addShareLessonTipDialog = AddShareLessonTipDialog(this, R.style.UpdateGuideDialog)
    }

    /**
     * 从Intent对象种获取参数
     */
    fun readIntentExtras() {
        // getIntExtra never returns null, so termLessonId is always non-null after this line and
        // holds -1 when nothing was passed.
        termLessonId = intent.getIntExtra("termLessonId", -1)
        shareSchoolName = intent.getStringExtra("shareSchoolName")
        shareSchoolId = intent.getIntExtra("shareSchoolId",1)
        userId = intent.getIntExtra("userId",1)
        from = intent.getIntExtra("from",1)
        // 设置周视图
        setupWeekView()

        createTipDialog()
    }

    /**
     * 显示周视图的日期
     */
    fun initWeekView() {

        // Each returned date becomes one column label, placed after the month label.
        val dates = DateUtils.getWeekDates(Date())

        // Calendar.MONTH is zero-based, so adding 1 gives 1 to 12 for the label.
        val currentMonth = (Calendar.getInstance().get(Calendar.MONTH) + 1).toString() // 得到当前月份

        // 日期集合
        val dateString = ArrayList<String>()
        dateString.add(currentMonth + "月")
        // Appends only the day of the month for each date. For example, a month of 9 and dates on
        // days 1 to 7 give the labels "9月", "1", "2" and so on up to "7".
        dates.mapTo(dateString){
            val c = Calendar.getInstance()
            c.time = it
            c[Calendar.DAY_OF_MONTH].toString()
        }
        // 循环填充日期到月份布局
        for (s in dateString) {
            val textView = TextView(this)
            // A width of 0 with weight 1 makes every label take an equal share of the row, so the
            // columns line up with the eight equal columns used for the marker below.
            val layoutParams = LinearLayout.LayoutParams(0, org.jetbrains.anko.matchParent)
            layoutParams.weight = 1f
            textView.layoutParams = layoutParams
            textView.text = s
            textView.textSize = 13f
            textView.setTextColor(AcademicTermUtils.getColor(this, R.color.colorNewFont))
            textView.gravity = Gravity.CENTER
            ll_month.addView(textView)
        }

        // 今日标记
        val week = Calendar.getInstance().get(Calendar.DAY_OF_WEEK).let { if (it == Calendar.SUNDAY) 8 else it }
        // 每一格的宽度
        val averageColumnWidth = DensityUtil.getScreenWidth() / 8
        // 今日标记距屏幕左边距离
        val leftMargin = (averageColumnWidth - dip(20)) / 2 + (week - 1) * averageColumnWidth
        // DAY_OF_WEEK runs from Sunday=1 to Saturday=7, and Sunday is remapped to 8, so Monday=2
        // lands in column 1, just after the month column. The left margin centres a 20dp marker
        // inside that column. For example, on a 1080px screen at density 3 the column width is 135
        // and dip(20) is 60. For Tuesday (3) this gives (135-60)/2 + 2*135 = 37 + 270 = 307, with
        // integer division dropping the half.
        val layoutParams1 = view_today.layoutParams as LinearLayout.LayoutParams
        layoutParams1.leftMargin = leftMargin

        // The null check always passes here, so -1 is the only case that skips the request.
        if (termLessonId != null){
            if (termLessonId == -1){
                return
            }
            // A successful body goes to handleShareLessonJson. A failure is only logged, which
            // leaves the header shown with an empty grid and no dialog.
            app.httpApi.getShareLesson(app.token, termLessonId!!, requestTag, object : HttpCallback2 {
                override fun onSuccess(result: String) {
                    handleShareLessonJson(result)
                }

                override fun onError(error: Throwable) {
                    LogUtil.e(error.toString())
                }
            })
        }
    }

    /**
     * Parses the body into lessonList with a Gson that reads Calendar fields in the "yyyy-MM-dd
     * HH:mm:ss" format. It clears the grid, then shows the lessons when code is 0, shows msg as a
     * toast for any other code, and shows a generic toast when parsing returns null.
     */
    private fun handleShareLessonJson(result: String){
        LogUtil.e("去转义=" + ListUtils.unescape(result))
        lessonList = GsonBuilder().registerTypeAdapter(Calendar::class.java, GsonCalendarAdapter("yyyy-MM-dd HH:mm:ss")).create().fromJson(result, NewLessonList::class.java)
        // Clearing first keeps lessons from an earlier result from staying on the grid under the
        // new ones.
        fl_share_lesson_week.removeLessonViews() //先清空一遍
        val list = lessonList

        if (list == null){
            showToast("异常错误")
        } else {
            if (list.code  ==  0) {
                // Both branches call the same method, so a share with no lessons still reaches the
                // conflict dialog.
                if (list.data?.content?.lessons?.isEmpty() == false){ //有课的情况下
                    showLessonAndTrack()
                } else {//无课的情况下
                    showLessonAndTrack()
                }
            } else {// 异常
                showToast(list.msg)
            }
        }
    }



    /**
     * 显示课程，并上报统计日志
     */
    private fun showLessonAndTrack(){
        LogUtil.e((lessonList == null).toString())
        val it = lessonList
        if (it != null){
            // The grid receives JSON text, not the parsed object.
            fl_share_lesson_week.loadLessons(1, app.gson.toJson(it))

            // 解决冲突
            resolveShareConflict(lessonList!!)

            LessonUtils.trackEvent("get_share_lesson_by_scan", "page_share_lesson", 0L, mapOf(
                    "termLessonId" to it.data?.termLessonId?.toString(),
                    "to_student_id" to app.getShareDataInt("manual_user_id").toString(),
                    "from_student_id" to userId.toString()
            ))
        }
    }

    /**
     * 处理课程的冲突
     */
    private fun resolveShareConflict(newLessonList : NewLessonList) {
        // 把分享课追加至本地课程
        // 1.分享与自己 ， 提示 确认后查看自己的
        // 2.分享课与自己ID 不同 ， 学校不同 ， {分享课 + 学校 + 学年 + 学期}
        // 提示:无法复制.所复制学校与当前学校不同
        // 3.分享课与自己ID不同，确认学校相同。
        // 3.1同意判断 ， 该学期是否与本地重复
        // 3.1(1)本地存在时间冲突的课程，选择替换 或 全部保留
        // 3.1(2)本地无该课程 ， 弹窗确认复制 ， （与此同时，若该日期内有课，追加）
        // 3.2判断 ，无同意学期，是否复制
        // 3.2(2)确认,则创建 参照3.1(2)
        val year = newLessonList.data.content.term.year
        val no = newLessonList.data.content.term.no
        val cn = newLessonList.data.content.term.cn
        var type = 0
        if(app.getShareDataInt("manual_user_id") == userId) {
            type = 1
        } else if (app.getShareDataInt("school_id") != shareSchoolId){
            type = 2
        } else { // schoolId相同的情况
            val termList = AcademicTermUtils.getTermListJson()
            val isHaveTerm = !TextUtils.isEmpty(termList) &&
                    gson.fromJson<List<NewTermList.TermBean>>(termList, object : TypeToken<ArrayList<NewTermList.TermBean>>() {}.type).any { it.year == year && it.no == no }
            if (isHaveTerm.not()){
                type = 3
            } else {
                type = if (newLessonList.data.content.lessons.any { ConflictChecker.matchesAny(it, AcademicTermUtils.getLessonsFor(year, no)) }) 4 else 5
            }
        }

        // Builds a title of the decoded school name followed by the academic year span and the
        // term number in Chinese numerals. For example, year Y and no 2 give "Y-(Y+1)学年 第二学期".
        val academicMsg = String.format("%s\n%d-%d学年 第%s学期", URLDecoder.decode(shareSchoolName, "utf-8"), year, year + 1, ListUtils.toChineseNumber(no))
        addShareLessonTipDialog.setTitle(academicMsg)
        // Closing the dialog in any case sends the main screen to page 1 and ends this activity.
        addShareLessonTipDialog.setOnCloseListener(object: AddShareLessonTipDialog.OnCloseListener{
            override fun onClose() {
                val intent = Intent("main_set_current_page")
                intent.putExtra("currentItem", 1)
                sendBroadcast(intent)
                finish()
            }
        })
        LogUtil.e("type=$type")
        when (type) {
            1 -> {//分享与自己 ， 提示 确认后查看自己的
                // In the own-share case both buttons behave the same as closing the dialog.
                addShareLessonTipDialog.setMessage("确定要打开自己的课表吗？")
                addShareLessonTipDialog.setPositiveText("确定")
                addShareLessonTipDialog.setNegativeText("取消")
                addShareLessonTipDialog.setSingleButton(false)
                addShareLessonTipDialog.setOnPositiveListener(object : AddShareLessonTipDialog.OnPositiveListener{
                    override fun onPositive() {
                        addShareLessonTipDialog.dismiss()
                        val intent = Intent("main_set_current_page")
                        intent.putExtra("currentItem", 1)
                        sendBroadcast(intent)
                        finish()
                    }
                })
                addShareLessonTipDialog.setOnNegativeListener(object : AddShareLessonTipDialog.OnNegativeListener{
                    override fun onNegative() {
                        addShareLessonTipDialog.dismiss()
                        val intent = Intent("main_set_current_page")
                        intent.putExtra("currentItem", 1)
                        sendBroadcast(intent)
                        finish()
                    }
                })
            }
            2 -> {
                // The only listener set in this case finishes without saving anything.
                addShareLessonTipDialog.setMessage("无法复制\n所复制学校与当前学校不同\n请确认后再次扫码")
                addShareLessonTipDialog.setPositiveText("知道了")
                addShareLessonTipDialog.setSingleButton(true)
                addShareLessonTipDialog.setOnNegativeListener(object: AddShareLessonTipDialog.OnNegativeListener{
                    override fun onNegative() {
                        addShareLessonTipDialog.dismiss()
                        finish()
                    }
                })
            }
            3 -> {
                addShareLessonTipDialog.setMessage("您无该学期\n是否创建学期并设置为当前学期")
                addShareLessonTipDialog.setPositiveText("确定")
                addShareLessonTipDialog.setNegativeText("取消")
                addShareLessonTipDialog.setSingleButton(false)
                // In this case the positive listener only closes, and the negative listener
                // creates the term on the server.
                addShareLessonTipDialog.setOnPositiveListener(object : AddShareLessonTipDialog.OnPositiveListener {
                    override fun onPositive() {
                        addShareLessonTipDialog.dismiss()
                        finish()
                    }
                })
                addShareLessonTipDialog.setOnNegativeListener(object : AddShareLessonTipDialog.OnNegativeListener {
                    override fun onNegative() {
                        addShareLessonTipDialog.dismiss()
                        app.httpApi.addShareLesson(app.token, app.getShareDataInt("manual_user_id"),
                                year, no, cn, requestTag,
                                object : HttpCallback2 {
                                    override fun onSuccess(result: String) {
                                        // Only a parsed result with code 0 changes local state.
                                        // Any other code shows its msg, and a network error shows
                                        // a toast. In both of those cases the activity stays open.
                                        val shareLessonResult = gson.fromJson(result, Result::class.java)
                                        if (shareLessonResult == null) {
                                            showToast("未知错误")
                                        } else if (shareLessonResult.code == 0) {
                                            //设为当前学期
                                            AcademicTermUtils.setCurrentYear(year)//当前学年
                                            // The new term is made current before
                                            // mergeLessonsLocally runs, so that method's
                                            // current-term check passes and starts the sync and
                                            // page broadcast.
                                            AcademicTermUtils.setCurrentNo(no)//当前学期
                                            AcademicTermUtils.setCurrentCn(cn)
                                            // This runs asynchronously, so the start date may be
                                            // stored after this activity has finished.
                                            fetchSchoolStartDate(year, no)
                                            // 存学期数据
                                            val termListJson = AcademicTermUtils.getTermListJson()
                                            // Starts from the stored term list, or from an empty
                                            // list when nothing is stored, and appends to it.
                                            var termList: MutableList<NewTermList.TermBean> = if (!TextUtils.isEmpty(termListJson)) {
                                                gson.fromJson<ArrayList<NewTermList.TermBean>>(termListJson, object : TypeToken<ArrayList<NewTermList.TermBean>>() {}
                                                        .type) as MutableList<NewTermList.TermBean>
                                            } else {
                                                ArrayList()
                                            }

                                            // 加入学期
                                            val term = NewTermList.TermBean()
                                            term.no = no
                                            term.year = year
                                            term.cn = cn
                                            // termLessonId is never null here, and -1 returned
                                            // earlier, so the stored id is always the one passed
                                            // in the Intent.
                                            term.termLessonId = termLessonId ?: 1
                                            term.studentId = app.getShareDataInt("manual_user_id")

                                            // 存入本地
                                            termList.add(term)
                                            val termList2Json = gson.toJson(termList)
                                            AcademicTermUtils.setTermListJson(termList2Json)

                                            //存课表
                                            mergeLessonsLocally(year, no, newLessonList)
                                            finish()
                                        } else {
                                            showToast(shareLessonResult.msg)
                                        }
                                    }

                                    override fun onError(error: Throwable) {
                                        LogUtil.e(error.toString())
                                        showToast("网络异常")
                                    }
                                })
                    }
                })
            }
            4 -> { // 已存学期，有课。
                addShareLessonTipDialog.setMessage("部分课表存在时间冲突\n替换或全部保留")
                addShareLessonTipDialog.setPositiveText("保留")
                addShareLessonTipDialog.setNegativeText("替换")
                addShareLessonTipDialog.setSingleButton(false)
                // In the conflict case the negative listener keeps every local lesson and appends
                // the shared ones, while the positive listener first removes the conflicting local
                // lessons.
                addShareLessonTipDialog.setOnNegativeListener(object : AddShareLessonTipDialog.OnNegativeListener {
                    override fun onNegative() {
                        addShareLessonTipDialog.dismiss()
                        // 全部保留
                        mergeLessonsLocally(year, no, newLessonList)
                        finish()
                    }
                })
                addShareLessonTipDialog.setOnPositiveListener(object : AddShareLessonTipDialog.OnPositiveListener {
                    override fun onPositive() {
                        addShareLessonTipDialog.dismiss()
                        // 替换课程
                        replaceLessonsLocally(year, no, newLessonList)
                        finish()
                    }
                })
            }
            5 -> {
                addShareLessonTipDialog.setMessage("是否复制该课表")
                addShareLessonTipDialog.setPositiveText("确定")
                addShareLessonTipDialog.setNegativeText("取消")
                addShareLessonTipDialog.setSingleButton(false)
                // In this case the negative listener copies the lessons, and the positive listener
                // closes without saving.
                addShareLessonTipDialog.setOnNegativeListener(object : AddShareLessonTipDialog.OnNegativeListener {
                    override fun onNegative() {
                        addShareLessonTipDialog.dismiss()
                        mergeLessonsLocally(year, no, newLessonList)
                        finish()
                    }
                })
                addShareLessonTipDialog.setOnPositiveListener(object : AddShareLessonTipDialog.OnPositiveListener {
                    override fun onPositive() {
                        addShareLessonTipDialog.dismiss()
                        finish()
                    }
                })
            }
        }
        // The dialog is shown only after the message, button texts and listeners for the chosen
        // case are set.
        addShareLessonTipDialog.show()
    }

    /**
     * Adds the shared lessons, each marked with type 3 and share=true, to the stored lessons of
     * the given year and term. When nothing is stored, the whole shared NewLessonList is saved as
     * that term's data. Otherwise the lessons are appended to the stored list without checking for
     * duplicates. The shared lesson objects themselves are modified by the marking.
     */
    private fun mergeLessonsLocally(year: Int, no: Int, newLessonList: NewLessonList?){
        //存课表
        val thisSemesterJson = AcademicTermUtils.getLessonsFor(year, no)
        if (TextUtils.isEmpty(thisSemesterJson)) {
            // The fold marks every lesson and returns true only if there was at least one. With
            // zero lessons the result is false and nothing is saved. With two lessons both are
            // marked and the result is true.
            val localList = newLessonList
                    ?.data?.content?.lessons?.
                    fold(false, { acc, ele ->
                        ele.type = 3
                        ele.share = true
                        true
                    })
            if (localList == true){
                val thisSemester = gson.toJson(newLessonList)
                AcademicTermUtils.saveLessonJson(thisSemester, year, no)
            }
        } else {
            val localLessons = gson.fromJson(thisSemesterJson, NewLessonList::class.java)
            newLessonList?.data?.content?.lessons?.forEach {
                it.type = 3
                it.share = true
                localLessons?.data?.content?.lessons?.add(it)
            }
            val r1 = gson.toJson(localLessons)
            AcademicTermUtils.saveLessonJson(r1, year, no)
        }
        // The rest only matters when the saved term is the current one. It starts
        // SyncLessonService, returns result code 200 with the current cn, and asks the main screen
        // to show page 1.
        if (AcademicTermUtils.getCurrentYear() == year &&
                AcademicTermUtils.getCurrentNo()== no){
            startService(Intent(this, SyncLessonService::class.java))
            val intent = Intent()
            intent.putExtra("cn", AcademicTermUtils.getCurrentCn())
            setResult(200, intent)
            val intent2 = Intent("main_set_current_page")
            intent2.putExtra("currentItem", 1)
            sendBroadcast(intent2)
        }
    }

    /**
     * Removes each stored lesson that LessonComparator reports as conflicting with any shared
     * lesson, then appends the shared lessons marked with type 3 and share=true. The sync and
     * result steps afterwards are the same as in mergeLessonsLocally.
     */
    private fun replaceLessonsLocally(year: Int, no: Int, newLessonList: NewLessonList?){
        val thisSemesterJson = AcademicTermUtils.getLessonsFor(year, no)
        val localLessons = gson.fromJson(thisSemesterJson, NewLessonList::class.java)
        // All removals are done before any shared lesson is added. Otherwise a comparison made
        // later in the loop could remove shared lessons that were just added.
        newLessonList?.data?.content?.lessons?.forEach { lessonsBean ->
            localLessons?.data?.content?.lessons?.removeAll { LessonComparator.conflicts(it, lessonsBean) }
        }
        newLessonList?.data?.content?.lessons?.forEach {
            it.type = 3
            it.share = true
            localLessons?.data?.content?.lessons?.add(it)
        }
        val r1 = gson.toJson(localLessons)
        AcademicTermUtils.saveLessonJson(r1, year, no)
        if (AcademicTermUtils.getCurrentYear() == year &&
                AcademicTermUtils.getCurrentNo()== no) {
            startService(Intent(this, SyncLessonService::class.java))
            val intent = Intent()
            intent.putExtra("cn", AcademicTermUtils.getCurrentCn())
            setResult(200, intent)
            val intent2 = Intent("main_set_current_page")
            intent2.putExtra("currentItem", 1)
            sendBroadcast(intent2)
        }
    }

    /**
     * Requests the term start date for the locally stored school_id. Case 3, the only caller, is
     * reached only when that id equals shareSchoolId. Code 0 stores the date and tells the lesson
     * widget to update. A failure message does nothing, and an error still sends the widget update
     * without storing a date.
     */
    private fun fetchSchoolStartDate(year: Int, no: Int){
        // 获取开学日期:
        app.httpApi.getSchoolExtra(app.token, app.getShareDataInt("school_id"),
                year, no, object : HttpCallback{
            override fun onSuccess(result: String) {
                val schoolExtra = app.gson.fromJson(result, SchoolExtra::class.java)
                if (schoolExtra?.code == 0) {
                    val startDate = schoolExtra.data.startDate
                    AcademicTermUtils.setStartDate(startDate)
                    sendBroadcast(Intent("action_lesson_widget_update"))
                }
            }

            override fun onFailure(msg: String) {

            }

            override fun onError(error: Throwable) {
                sendBroadcast(Intent("action_lesson_widget_update"))
            }

        })
    }








}
