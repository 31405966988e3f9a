/*
 * Activity screen that adds a new timetable lesson, edits or deletes a stored one, or adds one as
 * several periods, each saved as its own lesson. Intent extras fill lesson, and when an existing
 * lesson is passed they also fill lessonCopy, an unchanged snapshot used to find that lesson in
 * storage. Picker dialogs and text fields then change either lesson or the per-period clones in
 * moreTimeLessons, which stay index-aligned with the TimePeriodItemView rows in moreTimeItems.
 * Saving, deleting and confirming past a time conflict all reload the stored lesson JSON, change
 * it, write it back, start SyncLessonService, set result 200, broadcast a widget update and
 * finish. A global layout listener detects the soft keyboard from changes in visible window height
 * and reserves a spacer of the keyboard's height below the form.
 */
package cc.bradetix.mengxiaozhuapp.ui

import android.content.Intent
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import cc.bradetix.mengxiaozhuapp.R
import cc.bradetix.mengxiaozhuapp.dialog.DelLessonDialog
import cc.bradetix.mengxiaozhuapp.dialog.MoreTimeAddConflictDialog
import cc.bradetix.mengxiaozhuapp.dialog.SelectWeekDayAndClassDialog
import cc.bradetix.mengxiaozhuapp.dialog.SelectWeekDialog
import cc.bradetix.mengxiaozhuapp.dialog.TipDialog
import cc.bradetix.mengxiaozhuapp.fragment.AcademicTermUtils
import cc.bradetix.mengxiaozhuapp.fragment.ViewPositionHelper
import cc.bradetix.mengxiaozhuapp.callback.ConfirmCallback
import cc.bradetix.mengxiaozhuapp.interf.IKeyboardShowChangeListener
import cc.bradetix.mengxiaozhuapp.model.NewLessonList
import cc.bradetix.mengxiaozhuapp.model.NewLessonList.DataBean.ContentBean.LessonsBean
import cc.bradetix.mengxiaozhuapp.service.SyncLessonService
import cc.bradetix.mengxiaozhuapp.util.ListUtils.toChineseNumber
import cc.bradetix.mengxiaozhuapp.widget.TimePeriodItemView
import cc.bradetix.mengxiaozhuapp.widget.WeekSelectView
import cc.bradetix.mengxiaozhuapp.widget.attach
import kotlinx.android.synthetic.main.activity_edit_lesson.*
import org.jetbrains.anko.dip
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.intentFor
import org.xutils.common.util.DensityUtil
import org.xutils.common.util.LogUtil
import java.util.Calendar
import kotlin.properties.Delegates

class EditLessonActivity : BaseMengActivity() {
    private var lessonType = 0// 1 添加课程，2 编辑已有课程，其他为推荐课程
    /**
     * True while the form shows several periods instead of the single-lesson fields; while set,
     * the dialogs and save paths work on moreTimeLessons and moreTimeItems instead of lesson.
     */
    private var multiTime = false

    /**
     * Last measured keyboard height in pixels, read back from shared data in onCreate so the
     * scroll adjustment in addMoreTimeItem can work before the keyboard has appeared in this
     * session.
     */
    private var keyboardHeight = 0
    var decorView: View? = null
        internal set

    private var startTime: Long = 0
    /**
     * Working copy that the dialogs and form change; for an existing lesson it starts as the
     * deserialized intent extra.
     */
    private var lesson = LessonsBean()
    /**
     * Snapshot taken before any change, so the stored entry can still be matched by
     * LessonComparator.isSameLesson after lesson's day, classes or weeks are edited.
     */
    private var lessonCopy = LessonsBean()
    /**
     * Default week selection 1 through 25, replaced by the "weeks" extra or by the weeks of a
     * passed lesson.
     */
    private var weeks: List<Int> = 1.rangeTo(25).toList()

    /**
     * One cloned lesson per period; position i here must match moreTimeItems[i] and child i of
     * llRootAddMoreTimeLesson, because every handler indexes all three with the same number.
     */
    private var moreTimeLessons: MutableList<LessonsBean> = mutableListOf()
    private var moreTimeItems: MutableList<TimePeriodItemView> = mutableListOf()

    /**
     * Delegates.notNull throws IllegalStateException if read before initKeyboardListener assigns
     * it, so the layout listener must not fire before initData has run it.
     */
    private var keyboardShowChangeListener by Delegates.notNull<IKeyboardShowChangeListener>()

    /**
     * Starts true, so a tap on a period's text field can scroll before any keyboard change has
     * been detected.
     */
    var keyboardVisible = true

    private val pageName = "page_edit_lesson"

    /**
     * Both dialogs are assigned in initData; reading them earlier throws from Delegates.notNull.
     */
    private var delDialog by Delegates.notNull<DelLessonDialog>()
    private var conflictDialog by Delegates.notNull<TipDialog>()

    override fun getLayoutId(): Int
        = R.layout.activity_edit_lesson

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData()
        keyboardHeight = app.getShareDataInt("keyboard_height", 0)
        // This runs once on creation, so the dialogs are built and the text fields are written
        // from lesson only when the screen is first set up.
        initSelectWeekDialog()
        initSelectClassDialog()
        initClickListeners()
        refreshUi()
    }

    override fun initData() {
        // Type 0 is the default when no extra is given, which falls into the branches for types
        // other than 1 and 2.
        lessonType = intent.getIntExtra("type", 0)
        val lessonName = intent.getStringExtra("lessonName")
        val startClass = intent.getIntExtra("startClass", 1)
        val endClass = intent.getIntExtra("endClass", 1)
        val weekDay = intent.getIntExtra("weekDay", 1)
        val teacher = intent.getStringExtra("teacher")
        val location = intent.getStringExtra("location")

        // A "weeks" extra replaces the 1 to 25 default, and is used only when no lessonBean extra
        // is present.
        val weeks = intent.getIntegerArrayListExtra("weeks")
        if (weeks != null) {
            this@EditLessonActivity.weeks = weeks
        }

        // A serialized lessonBean means an existing lesson is being edited; otherwise a new lesson
        // is assembled from the separate extras.
        val lessonSerial = intent.getSerializableExtra("lessonBean")
        if (lessonSerial != null) {
            lesson = lessonSerial as LessonsBean
            // The clone keeps the original day, classes and weeks, because lesson is changed in
            // place by the pickers.
            lessonCopy = lesson.clone() as LessonsBean
            LogUtil.e("编辑课程名=" + lessonCopy.name)

            val week = lesson.weeks
            this.weeks = week
        } else {
            lesson.name = lessonName
            lesson.beginClass = startClass
            lesson.endClass = endClass
            lesson.dayOfWeek = weekDay
            lesson.location = location
            lesson.teacher = teacher
            lesson.weeks = this@EditLessonActivity.weeks
        }

        initDeleteDialog()
        initConflictDialog()

        // Built here because saveLesson shows it when two periods of the same new lesson overlap
        // each other.
        moreTimeConflictDialog = MoreTimeAddConflictDialog(this, R.style.WhiteRoundDialog)

        // Spacer view whose height is set to the keyboard height in onKeyboardShow and that is
        // placed under the period list.
        view = View(this)

        // Must run before the layout listener is registered, since that listener calls
        // keyboardShowChangeListener.
        initKeyboardListener()

        decorView = window?.decorView

        globalListener = object : ViewTreeObserver.OnGlobalLayoutListener {
            private var lastVisibleHeight = 0
            private val rect = Rect()

            // Compares the visible window height with the previous layout; a change of more than
            // 150 pixels counts as the keyboard opening or closing, which ignores small layout
            // changes.
            override fun onGlobalLayout() {
                decorView?.getWindowVisibleDisplayFrame(rect)
                val height = rect.height()
                // The first layout only records a height, since there is nothing to compare it
                // with yet.
                if (lastVisibleHeight != 0) {
                    // Example: previous visible height 1800 and new height 1000, so 1800 > 1150
                    // and the keyboard is treated as shown.
                    if (lastVisibleHeight > height + 150) {
                        // 键盘弹起
                        val newKeyboardHeight = DensityUtil.getScreenHeight() - (rect.bottom - rect.top) - navigationHeight
                        // The height passed is the screen height minus the visible frame height
                        // minus navigationHeight.
                        keyboardShowChangeListener.onKeyboardShow(newKeyboardHeight)
                    } else if (lastVisibleHeight + 150 < height) {
                        // 键盘关闭
                        keyboardShowChangeListener.onKeyboardHide()
                    }
                }
                // Stored on every layout, so each comparison is against the layout just before it.
                lastVisibleHeight = height
            }
        }

        // Removed again in onDestroy, so the window's observer stops calling into this activity
        // after it is gone.
        decorView?.viewTreeObserver?.addOnGlobalLayoutListener(globalListener)

        initNameInput()
        tvAddLessonSave.setTypeface(null, Typeface.BOLD)
    }

    private fun initDeleteDialog() {
        delDialog = DelLessonDialog(this, R.style.WhiteRoundDialog)
        delDialog.setMessage("是否删除？\n删除后该课程将不再显示")
        delDialog.setConfirmCallback(object : ConfirmCallback {
            override fun onConfirm() {
                // The stored JSON is reloaded instead of using an in-memory list, so the delete
                // applies to whatever was last saved.
                val str = AcademicTermUtils.loadLessonJson()
                val newLessonList = app.gson.fromJson(str, NewLessonList::class.java)
                // If the stored JSON does not parse into a list, nothing is removed or saved and
                // the screen stays open.
                if (newLessonList != null) {
                    // 过滤掉要删除的课程
                    val filterLessons = newLessonList.data.content.lessons.filter {
                        // Keeps every stored lesson except those matching the untouched snapshot,
                        // so every duplicate that matches is removed as well.
                        val filterResult = !LessonComparator.isSameLesson(lessonCopy, it)
                        LogUtil.e("删除的过滤结果=$filterResult")
                        if (!filterResult) {
                            LogUtil.e("删除的课程是=${it.name}")
                        }

                        filterResult
                    }

                    newLessonList.data.content.lessons = filterLessons

                    val loadLessonJson = gson.toJson(newLessonList)
                    AcademicTermUtils.saveLessonJson(loadLessonJson)
                    // Each write is followed by a sync service start and a widget broadcast, so
                    // other copies of the timetable are refreshed.
                    startService(intentFor<SyncLessonService>())

                    // Result code 200 tells the caller that the stored lessons changed.
                    setResult(200)
                    sendBroadcast(Intent("action_lesson_widget_update"))

                    // startTime is set when the delete dialog is opened, so the tracked time is
                    // how long the user took to confirm.
                    val endTime = Calendar.getInstance().timeInMillis
                    val time = endTime - startTime

                    LessonUtils.trackEvent("event_delete_lesson", pageName, time, lessonCopy.toMap())

                    finish()
                }
            }
        })
    }

    /**
     * Shown when a save would overlap other lessons; confirming saves anyway, skipping every
     * conflict check.
     */
    private fun initConflictDialog() {
        conflictDialog = TipDialog(this, R.style.WhiteRoundDialog, "该课程与其他课程存在时间冲突", "保存")
        conflictDialog.setConfirmCallback(object : ConfirmCallback {
            override fun onConfirm() {
                // saveLesson returned before writing, so its changes to the list it parsed are
                // lost; the JSON is reloaded here and the same changes are applied again.
                val str = AcademicTermUtils.loadLessonJson()
                val newLessonList = gson.fromJson(str, NewLessonList::class.java)

                if (multiTime) {

                    // Teacher and location are copied from each period row's own fields, since
                    // only time and weeks were written into moreTimeLessons when the pickers were
                    // used.
                    for (i in 0..moreTimeItems.size - 1) {
                        val item = moreTimeItems[i]
                        moreTimeLessons[i].teacher = item.editTeacher
                        moreTimeLessons[i].location = item.editLocation
                        moreTimeLessons[i].name = etAddLessonName.text.toString().trim()
                        moreTimeLessons[i].createdTime = Calendar.getInstance()
                        moreTimeLessons[i].type = 3
                    }

                    val lessonComePlenty = mutableListOf<NewLessonList.DataBean.ContentBean.LessonsBean>()
                    lessonComePlenty.addAll(moreTimeLessons)

                    // If any level of the parsed list is null, no lessons are added, but the list
                    // is still written back below.
                    newLessonList?.data?.content?.lessons?.addAll(lessonComePlenty)

                } else {

                    when (lessonType) {
                        1, 3 -> {
                            lesson.createdTime = Calendar.getInstance()
                            lesson.type = 3
                            lesson.location = etAddLessonLocation.text.toString().trim()
                            lesson.teacher = etAddLessonTeacher.text.toString().trim()
                            lesson.createdTime = Calendar.getInstance()
                            lesson.name = etAddLessonName.text.toString().trim()

                            newLessonList?.data?.content?.lessons?.add(lesson)
                        }

                        else -> {
                            // Editing finds the first stored lesson matching the snapshot and
                            // changes it in place; if none matches, nothing changes.
                            val fixed = newLessonList?.data?.content?.lessons?.firstOrNull { LessonComparator.isSameLesson(it, lessonCopy) }

                            fixed?.location = etAddLessonLocation.text.toString().trim()
                            fixed?.teacher = etAddLessonTeacher.text.toString().trim()
                            fixed?.weeks = lesson.weeks
                            fixed?.beginClass = lesson.beginClass
                            fixed?.endClass = lesson.endClass
                            fixed?.dayOfWeek = lesson.dayOfWeek
                            fixed?.createdTime = Calendar.getInstance()
                            fixed?.type = 3
                            fixed?.share = false
                            fixed?.name = etAddLessonName.text.toString().trim()
                        }
                    }
                }

                // This path records no tracking event, unlike saveLesson.
                val loadLessonJson = gson.toJson(newLessonList)
                AcademicTermUtils.saveLessonJson(loadLessonJson)
                startService(intentFor<SyncLessonService>())

                setResult(200)
                sendBroadcast(Intent("action_lesson_widget_update"))

                finish()
            }
        })
    }

    private fun initNameInput() {
        // The name field hides its cursor until it is first tapped.
        etAddLessonName.isCursorVisible = false

        etAddLessonName.setOnClickListener {

            if (!etAddLessonName.isCursorVisible) {
                etAddLessonName.isCursorVisible = true
            }
        }
    }

    private fun initKeyboardListener() {
        keyboardShowChangeListener = object : IKeyboardShowChangeListener {
            // Each time the keyboard appears, its height is saved to shared data for later
            // launches and a spacer of that height is added under the period list.
            override fun onKeyboardShow(keyboardHeight: Int) {
                //弹出
                keyboardVisible = true
                this@EditLessonActivity.keyboardHeight = keyboardHeight
                app.setShareData("keyboard_height", this@EditLessonActivity.keyboardHeight)
                LogUtil.e("keyboardHeight=" + this@EditLessonActivity.keyboardHeight.toString())

                val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, this@EditLessonActivity.keyboardHeight)
                // A View can have only one parent, so the spacer is detached from any earlier
                // parent before being added again.
                val parent = view.parent
                if (parent != null) {
                    (parent as ViewGroup).removeView(view)
                }
                view.layoutParams = lp
                ll_multiple_period.addView(view)
            }

            override fun onKeyboardHide() {
                //关闭
                keyboardVisible = false
                // Removes the last child on the assumption that it is the spacer added in
                // onKeyboardShow.
                ll_multiple_period.removeViewAt(ll_multiple_period.childCount - 1)
            }
        }
    }

    /**
     * The week picker is shared by the single form and by every period row; index tells which
     * period the result belongs to.
     */
    private fun initSelectWeekDialog() {
        selectWeekDialog = SelectWeekDialog(this, R.style.WhiteDialog)
        val window = selectWeekDialog.window
        val attr = window.attributes
        attr.windowAnimations = R.style.DialogSlideUpDown
        selectWeekDialog.setOnWeekSelectedListener(object : SelectWeekDialog.OnWeekSelectedListener {
            override fun onWeekSelected(index: Int, weeks: List<WeekSelectView.WeekBean>) {
                // If no week is selected, the dialog stays open with a toast and nothing changes.
                val noSelect = weeks.none { it.isSelected }
                if (noSelect) {
                    LogUtil.e("请选择周次")
                    showToast("您没有选择周次")
                } else {
                    selectWeekDialog.dismiss()
                    // Week numbers are parsed from each selected cell's label text.
                    val selectWeeks = mutableListOf<Int>()
                    for (w in weeks) {
                        if (w.isSelected) {
                            selectWeeks.add(Integer.parseInt(w.textView.text.toString()))
                        }
                    }

                    if (multiTime) {
                        // An index of -1 is ignored in multi-period mode, so no period is changed.
                        if (index != -1) {
                            moreTimeLessons[index].weeks = selectWeeks
                            for (i in 0..moreTimeLessons.size - 1) {
                                val bean = moreTimeLessons[i]
                                LogUtil.e("i=" + i.toString() + "week=" + bean.weeks.toTypedArray().contentToString())
                            }
                            // The lesson and its row are both updated so the list and the display
                            // stay in step.
                            val item = moreTimeItems[index]
                            item.selectWeeks = selectWeeks
                            item.weeksText = LessonUtils.formatWeeks(selectWeeks)
                        }
                    } else {

                        // The single form only changes lesson; nothing is stored until saveLesson.
                        lesson.weeks = selectWeeks
                        //刷新textView
                        tvSelectWeek.text = LessonUtils.formatWeeks(selectWeeks)
                    }
                }
            }
        })
    }

    private fun initSelectClassDialog() {
        selectClassDialog = SelectWeekDayAndClassDialog(this, R.style.WhiteDialog)
        val window = selectClassDialog.window
        val attr = window.attributes
        attr.windowAnimations = R.style.DialogSlideUpDown
        selectClassDialog.setOnClassSelectedListener(object : SelectWeekDayAndClassDialog.OnClassSelectedListener {
            override fun onClassSelected(index: Int, dayIndex: Int, startClassIndex: Int, endClassIndex: Int) {
                // The dialog returns zero-based day and class indexes. Example: dayIndex 2,
                // startClassIndex 0, endClassIndex 1 gives dayOfWeek 3, classes 1 to 2 and classX
                // [1, 2].
                val weekName = SelectWeekDayAndClassDialog.weekDays[dayIndex]
                val startClass = startClassIndex + 1
                val endClass = endClassIndex + 1
                val timeTip = String.format("%s %d~%d节", weekName, startClass, endClass)
                // As with the week picker, an index of -1 changes nothing while in multi-period
                // mode.
                if (multiTime) {
                    if (index != -1) {
                        val item = moreTimeItems[index]
                        item.dayOfWeek = dayIndex + 1
                        item.classX = startClass.rangeTo(endClass).toList()

                        val lessonBean = moreTimeLessons[index]
                        lessonBean.dayOfWeek = dayIndex + 1
                        lessonBean.beginClass = startClass
                        lessonBean.endClass = endClass

                        item.weekDayClass = timeTip
                    }
                } else {
                    // Only lesson and the label change here; the stored list is written in
                    // saveLesson.
                    lesson.dayOfWeek = dayIndex + 1
                    lesson.beginClass = startClass
                    lesson.endClass = endClass
                    tvSelectClass.text = timeTip
                }

            }
        })
    }

    private fun initClickListeners() {
        // The single form's pickers open with the values currently held in lesson.
        llSelectWeek.setOnClickListener {
            selectWeekDialog.setWeeks(lesson.weeks)
            selectWeekDialog.show()
        }
        llSelectClass.setOnClickListener {
            // Stored values start at 1 and the dialog indexes start at 0, so one is subtracted
            // from each.
            selectClassDialog.dayIndex = lesson.dayOfWeek - 1
            selectClassDialog.startIndex = lesson.beginClass - 1
            selectClassDialog.endIndex = lesson.endClass - 1
            selectClassDialog.show()
        }
        tvAddLessonSave.setOnClickListener { saveLesson() }
        flAddMoreTimeLesson.setOnClickListener {

            // The same control adds a period for type 1 and opens the delete dialog for type 2;
            // other types do nothing.
            when (lessonType) {
                1 -> {
                    // The first press switches to multi-period mode and turns the single form into
                    // period one, keeping the typed teacher and location, so that press shows two
                    // periods.
                    if (!multiTime) {
                        multiTime = true
                        llAddSingleLesson.visibility = View.GONE
                        llRootAddMoreTimeLesson.visibility = View.VISIBLE

                        // Teacher and location are read from the single form before the switch,
                        // because addMoreTimeItem clones lesson and seeds the first row from it.
                        lesson.teacher = etAddLessonTeacher.text.toString().trim()
                        lesson.location = etAddLessonLocation.text.toString().trim()
                        addMoreTimeItem(true)
                    }
                    addMoreTimeItem(false)


                    // The scroll is delayed so it runs after the new row has been laid out,
                    // bringing it into view at the bottom.
                    svRootAddLesson.postDelayed({
                        svRootAddLesson.fullScroll(View.FOCUS_DOWN)
                    }, 100)
                }

                2 -> {
                    delDialog.show()
                    // Start of the time measured for the delete tracking event.
                    startTime = Calendar.getInstance().timeInMillis
                }
            }

        }
    }


    var selectWeekDialog by Delegates.notNull<SelectWeekDialog>()
    var selectClassDialog by Delegates.notNull<SelectWeekDayAndClassDialog>()
    private var moreTimeConflictDialog by Delegates.notNull<MoreTimeAddConflictDialog>()
    /**
     * internal with Delegates.notNull: reading it before initData assigns it throws.
     */
    internal var view by Delegates.notNull<View>()

    private var globalListener by Delegates.notNull<ViewTreeObserver.OnGlobalLayoutListener>()


    /**
     * Checks conflicts before writing anything; on a conflict it shows a dialog and returns,
     * leaving the decision to conflictDialog.
     */
    private fun saveLesson() {
        val lessonName = etAddLessonName.text.toString()
        if (TextUtils.isEmpty(lessonName.trim())) {
            showToast("课程名不能为空")
        } else {

            // Parsed once and changed in memory; it is written back only if no conflict check
            // returns early.
            val str = AcademicTermUtils.loadLessonJson()
            val newLessonList = gson.fromJson(str, NewLessonList::class.java)

            val comePlenty = mutableListOf<NewLessonList.DataBean.ContentBean.LessonsBean>()

            if (!multiTime) {
                when (lessonType) {
                    // New and recommended lessons are collected in comePlenty and appended to the
                    // stored list below.
                    1, 3 -> {
                        lesson.createdTime = Calendar.getInstance()
                        lesson.type = 3
                        lesson.location = etAddLessonLocation.text.toString().trim()
                        lesson.teacher = etAddLessonTeacher.text.toString().trim()
                        lesson.name = etAddLessonName.text.toString().trim()

                        comePlenty.add(lesson)
                    }

                    else -> {
                        LogUtil.e("fuck======" + lessonCopy.dayOfWeek)

                        // For an edit the stored entry is changed in place, so comePlenty stays
                        // empty and nothing extra is appended.
                        val fixed = newLessonList?.data?.content?.lessons?.firstOrNull { LessonComparator.isSameLesson(it, lessonCopy) }

                        fixed?.location = etAddLessonLocation.text.toString().trim()
                        fixed?.teacher = etAddLessonTeacher.text.toString().trim()
                        fixed?.weeks = lesson.weeks
                        fixed?.beginClass = lesson.beginClass
                        fixed?.endClass = lesson.endClass
                        fixed?.dayOfWeek = lesson.dayOfWeek
                        fixed?.type = 3
                        fixed?.share = false
                        fixed?.name = etAddLessonName.text.toString().trim()
                        fixed?.createdTime = Calendar.getInstance()
                    }
                }
                // The check uses lesson, whose day, classes and weeks match the values just
                // written into the stored entry.
                if (hasTimeConflict(lesson)) {
                    conflictDialog.show()
                    return
                }
            } else {

                // The return inside this inline lambda leaves saveLesson itself. Each period is
                // compared only with later ones; for three periods the pairs are (0,1), (0,2) and
                // (1,2).
                moreTimeLessons.mapIndexed { i, lessonsBean ->
                    LogUtil.e(i.toString())
                    if (i != moreTimeLessons.size - 1) {
                        // 检查该时段与之后的时段是否冲突
                        val conflict = (i + 1 until moreTimeLessons.size).any {
                            LessonComparator.conflicts(lessonsBean, moreTimeLessons[it])
                        }

                        if (conflict) {
                            moreTimeConflictDialog.show()
                            return
                        }
                    }
                }

                // Creation times are set before the stored-conflict check.
                moreTimeLessons.forEach {
                    it.createdTime = Calendar.getInstance()
                }

                // Each period is also checked against the stored lessons, and one conflict is
                // enough to show the dialog.
                if (moreTimeLessons.any { hasTimeConflict(it) }) {
                    conflictDialog.show()
                    return
                }

                // Teacher and location live in each row's fields and are copied into the lessons
                // only now, just before saving.
                moreTimeItems.forEachIndexed { i, item ->
                    moreTimeLessons[i].teacher = item.editTeacher
                    moreTimeLessons[i].location = item.editLocation
                    moreTimeLessons[i].name = etAddLessonName.text.toString().trim()
                    moreTimeLessons[i].createdTime = Calendar.getInstance()
                    moreTimeLessons[i].type = 3
                }

                comePlenty.addAll(moreTimeLessons)

            }

            // If parsing failed or the list is missing, nothing is added, but the result is still
            // written back.
            newLessonList?.data?.content?.lessons?.addAll(comePlenty)

            val loadLessonJson = gson.toJson(newLessonList)
            AcademicTermUtils.saveLessonJson(loadLessonJson)
            startService(intentFor<SyncLessonService>())

            setResult(200)
            sendBroadcast(Intent("action_lesson_widget_update"))

            // The event name depends on the lesson type and, for type 1, on the mode; it is sent
            // once per collected lesson.
            val eventName = when (lessonType) {
                1 -> {
                    if (multiTime) {
                        "event_add_more_time_lesson"
                    } else {
                        "event_add_single_lesson"
                    }
                }

                2 -> {
                    "event_change_lesson"
                }

                else -> {
                    "event_add_recommend_lesson"
                }
            }
            // pageStartTime comes from the base activity, so this measures time since the page
            // opened.
            val take = Calendar.getInstance().timeInMillis - pageStartTime
            // When editing, comePlenty is empty, so forEach sends nothing.
            comePlenty.forEach { LessonUtils.trackEvent(eventName, pageName, take, it.toMap()) }


            finish()
        }
    }

    /**
     * Adds one period row backed by a clone of lesson; first is true only for the row created when
     * switching modes, which alone takes lesson's teacher and location.
     */
    private fun addMoreTimeItem(first: Boolean) {
        val item = TimePeriodItemView(this)


        // 克隆一份课程作为该时段的数据
        val lesson1 = lesson.clone() as LessonsBean
        // Example: beginClass 3 and endClass 4 give classX [3, 4].
        item.classX = lesson1.beginClass.rangeTo(lesson1.endClass).toList()
        item.dayOfWeek = lesson1.dayOfWeek
        item.selectWeeks = lesson1.weeks
        item.onEditTextClick = object : TimePeriodItemView.OnEditTextClickListener {
            override fun onClick(et: View) {
                // Scrolls only once a keyboard height is known and the keyboard is taken to be
                // open.
                if (keyboardHeight != 0 && keyboardVisible) {
                    val posY = ViewPositionHelper.locationOf(et)[1]

                    // centerY is where the tapped field should land, 45 dp above the keyboard's
                    // top. Example: screen 1920, keyboard 800, dip(45) 135 gives 985; a field at
                    // 1300 scrolls down by 315.
                    val centerY = DensityUtil.getScreenHeight() - keyboardHeight - dip(45)
                    LogUtil.e(String.format("posY=%d,centerY=%d", posY, centerY))

                    svRootAddLesson.smoothScrollBy(0, posY - centerY)
                }
            }
        }

        if (first) {
            item.editTeacher = lesson1.teacher
            item.editLocation = lesson1.location
        }

        item.weeksText = LessonUtils.formatWeeks(lesson1.weeks)
        // weekDays is indexed by dayOfWeek minus 1, so dayOfWeek must be at least 1 and within the
        // array.
        val weekDayClassTip = String.format("%s %d~%d节", SelectWeekDayAndClassDialog.weekDays[lesson1.dayOfWeek - 1], lesson1.beginClass, lesson1.endClass)
        item.weekDayClass = weekDayClassTip
        // Row callbacks receive the row's current index, which removeMoreTimeItem renumbers after
        // a removal.
        item.onDeleteClick = object : TimePeriodItemView.OnDeleteClickListener {
            override fun onDeleteClick(index: Int) {
                removeMoreTimeItem(index)
            }
        }
        item.onSelectWeekClick = object : TimePeriodItemView.OnSelectWeekClickListener {
            override fun onSelectWeekClick(index: Int) {
                LogUtil.e("index=" + index)
                val curLesson = moreTimeLessons[index]
                LogUtil.e(curLesson.toString())
                selectWeekDialog.setWeeks(curLesson.weeks)
                selectWeekDialog.setIndex(index)
                selectWeekDialog.show()
            }
        }
        item.onSelectClassClick = object : TimePeriodItemView.OnSelectClassClickListener {
            override fun onSelectClassClick(index: Int) {
                val curLesson = moreTimeLessons[index]
                selectClassDialog.dayIndex = curLesson.dayOfWeek - 1
                selectClassDialog.startIndex = curLesson.beginClass - 1
                selectClassDialog.endIndex = curLesson.endClass - 1
                selectClassDialog.setIndex(index)
                selectClassDialog.show()
            }
        }
        // The row is added to the layout before its lesson is appended, so both sit at the same
        // position in their lists.
        llRootAddMoreTimeLesson.addView(item)

        moreTimeLessons.add(lesson1)
        // The new row's index is its position in moreTimeLessons, counted after the append.
        item.index = moreTimeLessons.size - 1
        item.timePeriodText = String.format("时段%s", toChineseNumber(moreTimeLessons.size))
        moreTimeItems.add(item)
    }


    /**
     * Removes one period from all three parallel collections; when only one remains, it returns to
     * the single-lesson form filled from that period.
     */
    fun removeMoreTimeItem(index: Int) {

        // Removing the last period needs no renumbering, since no later rows shift.
        if (index == moreTimeLessons.size - 1) {
            moreTimeLessons.removeAt(index)
            moreTimeItems.removeAt(index)
            llRootAddMoreTimeLesson.removeViewAt(index)
        } else {
            moreTimeLessons.removeAt(index)
            moreTimeItems.removeAt(index)
            llRootAddMoreTimeLesson.removeViewAt(index)
            // Rows after the removed one shift down by one and have their index, label and texts
            // rebuilt. Example: removing period 0 of three makes the former periods 1 and 2 into 0
            // and 1, labelled with toChineseNumber(1) and toChineseNumber(2).
            for (i in index..moreTimeItems.size - 1) {
                val item = moreTimeLessons[i]
                val view = moreTimeItems[i]
                view.index = i
                view.classX = item.beginClass.rangeTo(item.endClass).toList()
                view.dayOfWeek = item.dayOfWeek
                view.selectWeeks = item.weeks
                view.timePeriodText = String.format("时段%s", toChineseNumber(i + 1))
                view.weeksText = LessonUtils.formatWeeks(item.weeks)
                val weekDayClassTip = String.format("%s %d~%d节", SelectWeekDayAndClassDialog.weekDays[item.dayOfWeek - 1], item.beginClass, item.endClass)
                view.weekDayClass = weekDayClassTip
            }
        }
        // With one period left, its teacher and location are taken from its row, and that clone
        // becomes lesson.
        if (moreTimeLessons.size == 1) {
            moreTimeLessons[0].teacher = moreTimeItems[0].editTeacher
            moreTimeLessons[0].location = moreTimeItems[0].editLocation
            lesson = moreTimeLessons[0]
            etAddLessonName.setText(lesson.name)

            val weekDayClass = String.format("%s 第%d~%d节", SelectWeekDayAndClassDialog.weekDays[lesson.dayOfWeek - 1], lesson.beginClass, lesson.endClass)
            tvSelectClass.text = weekDayClass

            etAddLessonTeacher.setText(lesson.teacher)
            etAddLessonLocation.setText(lesson.location)
            tvSelectWeek.text = LessonUtils.formatWeeks(lesson.weeks)

            // The period lists and rows are emptied, so the next press of the add control starts
            // multi-period mode again from lesson.
            moreTimeLessons.clear()
            moreTimeItems.clear()
            llRootAddMoreTimeLesson.removeAllViews()
            multiTime = false
            llAddSingleLesson.visibility = View.VISIBLE
            llRootAddMoreTimeLesson.visibility = View.GONE
        }
    }

    override fun refreshUi() {

        // Type 1 shows an add title; type 2 shows a delete action and records the lesson before
        // editing with a zero duration; other types hide both actions.
        when (lessonType) {
            1 -> {
                tv_common_actionbar_center.text = "添加课程"
                tv_common_actionbar_right.visibility = View.GONE
                image_common_actionbar_right.visibility = View.VISIBLE

                tvAddLessonSave.text = "添加"
            }

            2 -> {
                tv_common_actionbar_center.text = "编辑课程"
                image_common_actionbar_right.visibility = View.GONE
                tv_common_actionbar_right.visibility = View.VISIBLE
                tv_common_actionbar_right.text = "删除"
                tvAddLessonSave.text = "保存"

                LessonUtils.trackEvent("event_edit_before", pageName, 0, lesson.toMap())
            }


            else -> {
                tv_common_actionbar_center.text = "编辑课程"
                tv_common_actionbar_right.visibility = View.GONE
                image_common_actionbar_right.visibility = View.GONE

                tvAddLessonSave.text = "添加"
            }
        }


        // The form is filled from lesson, which initData has already built from the intent.
        etAddLessonName.setText(lesson.name)

        // weekDays is indexed by dayOfWeek minus 1, so dayOfWeek must be at least 1 and within the
        // array.
        val week = String.format("%s 第%d~%d节", SelectWeekDayAndClassDialog.weekDays[lesson.dayOfWeek - 1], lesson.beginClass, lesson.endClass)
        tvSelectClass.text = week
        etAddLessonTeacher.setText(lesson.teacher)
        etAddLessonLocation.setText(lesson.location)
        tvSelectWeek.text = LessonUtils.formatWeeks(lesson.weeks)

        tvSelectClass.setTypeface(null, Typeface.BOLD)
        tvSelectWeek.setTypeface(null, Typeface.BOLD)
        etAddLessonName.setTypeface(null, Typeface.BOLD)
        etAddLessonTeacher.attach()
        etAddLessonLocation.attach()
        etAddLessonName.attach()
    }


    override fun onDestroy() {
        super.onDestroy()

        // Removes the listener added in initData.
        decorView?.viewTreeObserver?.removeGlobalOnLayoutListener(globalListener)
    }

    /**
     * Type 1 checks the given lesson, and type 2 checks its new day, classes and weeks against the
     * stored lessons other than lessonCopy, the entry being edited. Other types check by day, the
     * full list of classes and the weeks.
     */
    private fun hasTimeConflict(item: NewLessonList.DataBean.ContentBean.LessonsBean): Boolean {
        // Type 2 passes lessonCopy so the stored version of the lesson being edited is not counted
        // against itself.
        return when (lessonType) {
            1 -> LessonComparator.conflicts(item)
            2 -> with(item) { LessonComparator.conflicts(dayOfWeek, beginClass.rangeTo(endClass).toList(), weeks, lessonCopy) }
            else -> with(item) { LessonComparator.conflicts(dayOfWeek, beginClass.rangeTo(endClass).toList(), weeks) }
        }
    }
}
