/*
 * Lets the user pick lessons from one recommended group and adds them to the current term's
 * timetable. onCreate reads the group from the intent and sets up the list and the conflict
 * dialog. onStart sorts the group's lessons and binds a new adapter. The check listener and the
 * dialog keep selectedLessons, a list of positions in the sorted list. Whenever the screen closes,
 * finish converts those lessons, appends them to the stored term JSON, saves it, and starts a sync
 * and a widget refresh.
 */
package cc.bradetix.mengxiaozhuapp.ui

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import cc.bradetix.mengxiaozhuapp.R
import cc.bradetix.mengxiaozhuapp.adapter.RecommendLessonAdapter
import cc.bradetix.mengxiaozhuapp.dialog.TipDialog
import cc.bradetix.mengxiaozhuapp.fragment.getCurrentTerm
import cc.bradetix.mengxiaozhuapp.fragment.saveLessons
import cc.bradetix.mengxiaozhuapp.callback.ConfirmCallback
import cc.bradetix.mengxiaozhuapp.model.NewLessonList
import cc.bradetix.mengxiaozhuapp.model.RecommendLessonList
import cc.bradetix.mengxiaozhuapp.model.RecommendLessonList.DataBean.RecommendBean.LessonsBean
import cc.bradetix.mengxiaozhuapp.service.SyncLessonService
import java.util.Calendar
import kotlin.properties.Delegates
import kotlinx.android.synthetic.main.activity_recommend_lesson_list.*
import org.jetbrains.anko.dip
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.startActivityForResult

class RecommendLessonListActivity : BaseMengActivity() {
    /**
     * Set in onCreate from the intent; bindLessons does nothing while it is null.
     */
    private var recommendList: RecommendLessonList.DataBean.RecommendBean? = null
    private var lessons: List<LessonsBean>? = null
    /**
     * Row checked most recently, written before the conflict dialog opens so that the dialog's
     * confirm callback knows which lesson to add.
     */
    private var clickedPosition = 0
    /**
     * Positions in the sorted lessons list, not lesson ids; finish turns each one into a timetable
     * lesson.
     */
    private var selectedLessons = mutableListOf<Int>()
    private val title = "推荐课列表"
    /**
     * Built once in loadRecommendList; a notNull delegate throws if it is read before being set.
     */
    private var conflictDialog by Delegates.notNull<TipDialog>()
    private var adapter by Delegates.notNull<RecommendLessonAdapter>()

    override fun getLayoutId(): Int {
        return R.layout.activity_recommend_lesson_list
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadRecommendList()
    }

    override fun onStart() {
        super.onStart()
        bindLessons()
    }

    fun loadRecommendList() {
        recommendList = intent.run {
            // The cast throws if the extra is missing or has another type.
            getSerializableExtra("recommendList") as RecommendLessonList.DataBean.RecommendBean
        }
        rvRecommendLesson.layoutManager = LinearLayoutManager(this)
        addDivider(this, rvRecommendLesson, R.color.colorListDivider, dip(1))
        conflictDialog = TipDialog(this, R.style.WhiteRoundDialog,
            "该课程与其他课程存在时间冲突", "保存").apply {
            setConfirmCallback(object : ConfirmCallback {
                override fun onConfirm() {
                    // Adds whichever row the check listener last stored in clickedPosition before
                    // it called show().
                    selectedLessons.add(clickedPosition)
                    adapter.setSelected(selectedLessons)
                    adapter.notifyDataSetChanged()
                    LessonUtils.trackEvent("add_recommend_has_conflict", title, 0L, lessons?.get(clickedPosition)?.toMap())
                }
            })
        }
    }

    /**
     * Orders lessons by ascending weight using compareValues.
     */
    private class WeightComparator<T : LessonsBean>: Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            return compareValues(o1.weight, o2.weight)
        }
    }

    /**
     * On a weight tie, the larger num comes first: weights 1, 1, 2 with nums 5, 7, 3 sort as
     * (1,7), (1,5), (2,3).
     */
    private class TieBreakComparator<T : LessonsBean>(private val comparator: Comparator<T>) : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            val normalResult = comparator.compare(o1, o2)
            return if (normalResult == 0) compareValues(o2.num, o1.num) else normalResult
        }
    }

    fun bindLessons() {
        recommendList?.let { recommendList ->
            barRecommendLessonList.tv_common_actionbar_center.run {
                text = recommendList.name
            }
            val tempList = recommendList.lessons
            // sortedWith is stable and recommendList does not change, so each onStart gives the
            // same order and the saved positions still point at the same lessons after a rebind.
            lessons = tempList.sortedWith(TieBreakComparator(WeightComparator()))
            lessons?.let { lessons ->
                adapter = RecommendLessonAdapter(lessons).apply {
                    setOnItemCheckedListener(object : RecommendLessonAdapter.OnItemCheckedListener {
                        override fun onItemChecked(position: Int, checkedState: Int) {
                            // A state of 1 means checked; any other value is handled as an
                            // uncheck.
                            if (checkedState == 1) {
                                clickedPosition = position
                                lessons?.let { lessons ->
                                    val selectedLesson = lessons[position]
                                    if (selectedLesson.run {
                                            // Passes the lesson's periods as a list, e.g.
                                            // beginClass 3 and endClass 5 give [3, 4, 5].
                                            LessonComparator.conflicts(dayOfWeek, (beginClass..endClass).toList(), weeks)
                                        }) {
                                        conflictDialog.show()
                                        // A conflicting lesson is only added once the dialog is confirmed
                                        return
                                    } else {
                                        selectedLessons.add(position)
                                        LessonUtils.trackEvent("add_recommend_no_conflict", title, 0L, this@RecommendLessonListActivity.lessons?.get(position)?.toMap())
                                    }
                                }
                            } else {
                                // On a MutableList<Int>, remove drops the first element equal to
                                // position, not the element at that index.
                                selectedLessons.remove(position)
                                LessonUtils.trackEvent("cancel_add_recommend", title, 0L, this@RecommendLessonListActivity.lessons?.get(position)?.toMap())
                            }
                            setSelected(selectedLessons)
                            notifyDataSetChanged()
                        }
                    })
                }
            }
            adapter.setOnItemClickListener(object : RecommendLessonAdapter.OnItemClickListener {
                override fun onItemClick(position: Int) {
                    lessons?.let {
                        it[position].apply {
                            // Request code 1010 is the code that onActivityResult matches.
                            startActivityForResult<EditLessonActivity>(1010,
                                "lessonName" to name,
                                "startClass" to beginClass,
                                "endClass" to endClass,
                                "weekDay" to dayOfWeek,
                                "teacher" to teacher,
                                "location" to location,
                                "weeks" to weeks,
                                "type" to 3)
                        }
                    }
                }
            })
            // Restores the selection kept across rebinds, since each onStart creates a new
            // adapter.
            adapter.setSelected(selectedLessons)
            rvRecommendLesson.adapter = adapter
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1010 -> {
                when (resultCode) {
                    // Passes the editor's 200 result up to this screen's caller and closes the
                    // screen, which also runs finish and saves the current selection.
                    200 -> {
                        setResult(200)
                        finish()
                    }
                }
            }
        }
    }

    /**
     * Runs on every close, so the selection is saved however the screen is left.
     */
    override fun finish() {
        lessons?.let { lessons ->
            val lessonList = gson.fromJson(getCurrentTerm(), NewLessonList::class.java)
            selectedLessons.forEach {
                val lesson = lessons[it].let {
                    // Each added lesson gets type 2 and the current time as its creation time.
                    NewLessonList.DataBean.ContentBean.LessonsBean().apply {
                        name = it.name
                        beginClass = it.beginClass
                        endClass = it.endClass
                        createdTime = Calendar.getInstance()
                        type = 2
                        dayOfWeek = it.dayOfWeek
                        weeks = it.weeks
                        teacher = it.teacher
                        location = it.location
                    }
                }
                lessonList?.data?.content?.lessons?.add(lesson)
            }
            // Rewrites the whole term, then starts SyncLessonService and asks the widget to
            // update.
            saveLessons(gson.toJson(lessonList))
            startService(intentFor<SyncLessonService>())
            sendBroadcast(Intent("action_lesson_widget_update"))
        }
        super.finish()
    }
}
