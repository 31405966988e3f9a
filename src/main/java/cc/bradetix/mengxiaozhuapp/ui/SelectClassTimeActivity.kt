/*
 * Lets the user set the start and end time of each numbered class slot in a list, then stores the
 * list as a JSON string through AcademicTermUtils. Slots come from the stored string, or from
 * getSchoolExtra on the server when that string is empty. Either way they fill the single
 * classTimes list the adapter displays, and clones of them are kept as backups. Tapping a row
 * opens TimePickerDialog, whose callback writes the chosen indexes and times into that slot and
 * recomputes overlap flags for all set slots. On leaving, flagged slots are restored from a
 * matching backup before saving, after a confirmation dialog if any are flagged.
 */
package cc.bradetix.mengxiaozhuapp.ui

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import cc.bradetix.mengxiaozhuapp.R
import cc.bradetix.mengxiaozhuapp.adapter.OnItemClickListener
import cc.bradetix.mengxiaozhuapp.adapter.SelectClassTimeAdapter
import cc.bradetix.mengxiaozhuapp.callback.ConfirmCallback
import cc.bradetix.mengxiaozhuapp.callback.HttpCallback
import cc.bradetix.mengxiaozhuapp.dialog.TimePickerDialog
import cc.bradetix.mengxiaozhuapp.dialog.TipWithTitleDialog
import cc.bradetix.mengxiaozhuapp.fragment.AcademicTermUtils
import cc.bradetix.mengxiaozhuapp.model.SchoolExtra
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import kotlinx.android.synthetic.main.activity_select_class_time.*
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.dip
import org.xutils.common.util.LogUtil
import kotlin.properties.Delegates

class SelectClassTimeActivity : BaseMengActivity() {

    /**
     * Delegates.notNull throws IllegalStateException if read before initViews assigns it, so
     * initViews must run before loadClassTimes or any row click.
     */
    private var adapter: SelectClassTimeAdapter by Delegates.notNull()
    private var timePickerDialog: TimePickerDialog by Delegates.notNull()
    private var exitTipDialog: TipWithTitleDialog by Delegates.notNull()
    /**
     * The same list instance is handed to the adapter, so the loaders clear and refill it in place
     * instead of reassigning it.
     */
    private var classTimes: MutableList<SchoolExtra.DataBean.ClassTimeBean> = arrayListOf()
    /**
     * Clones taken at load time; saveClassTimes copies times back from these for slots still
     * flagged as overlapping.
     */
    private var backupClassTimes: MutableList<SchoolExtra.DataBean.ClassTimeBean> = arrayListOf()
    /**
     * serializeNulls keeps null fields as JSON null in the saved string.
     */
    private val gson: Gson = GsonBuilder().serializeNulls().create()

    override fun getLayoutId(): Int
        = R.layout.activity_select_class_time

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initViews runs first because loadClassTimes uses the adapter and the dialog's time
        // lists.
        initViews()
        setupActionBar()
        loadClassTimes()
    }

    override fun initViews() {
        val layoutManager = LinearLayoutManager(this)
        rv_select_class_time.layoutManager = layoutManager
        DividerDecorations.addDivider(this, rv_select_class_time, R.color.colorListDivider, dip(1))
        adapter = SelectClassTimeAdapter(classTimes)
        adapter.onItemClickListener = object : OnItemClickListener {
            override fun onItemClick(position: Int, viewType: Int) {
                val item = classTimes[position]
                timePickerDialog.setStartTimeIndex(item.startTimeIndex)
                timePickerDialog.setEndTimeIndex(item.endTimeIndex)
                // Earliest allowed start is none for the first slot, else one past the previous
                // slot's end; e.g. previous end index 4 gives 5, and an unset previous slot (-1)
                // gives 0.
                val minIndex = if (position == 0) -1 else classTimes[position- 1].endTimeIndex + 1
                // When the dialog has a maximum, a minimum equal to it or one below it leaves no
                // room; e.g. maxIndex 20 with a previous end of 18 (min 19) shows a toast and no
                // dialog.
                if (timePickerDialog.maxIndex != -1 && (minIndex == timePickerDialog.maxIndex || minIndex == timePickerDialog.maxIndex - 1)) {
                    showToast("别逗小助了，太晚啦，小主早点休息")
                    return
                }
                timePickerDialog.setMinIndex(minIndex)
                timePickerDialog.setClassNum(position + 1)
                timePickerDialog.show()
            }
        }
        rv_select_class_time.adapter = adapter
        timePickerDialog = TimePickerDialog(this, R.style.WhiteRoundDialog)
        timePickerDialog.onTimeSetListener = object : TimePickerDialog.OnTimeSetListener {
            override fun onTimeSet(classNum: Int, startIndex: Int, endIndex: Int) {
                // classNum is 1-based, so slot N sits at position N-1; the same number is compared
                // with each entry's index field below.
                val classTime = classTimes[classNum - 1]
                classTime.startTimeIndex = startIndex
                classTime.endTimeIndex = endIndex
                classTime.begin_time = timePickerDialog.beginTimes[startIndex]
                classTime.end_time = timePickerDialog.endTimes[endIndex]
                // Overlaps with any set class before or after this one mark it as an error
                var isError = false
                classTimes.forEach {
                    // Only set entries are compared: a later slot conflicts if this one ends at or
                    // after its start, an earlier one if this one starts at or before its end.
                    if (it.startTimeIndex != -1 || it.endTimeIndex != -1) {
                        if (it.index > classNum) {
                            if (classTime.endTimeIndex >= it.startTimeIndex) isError = true
                        } else if (it.index < classNum) {
                            if (classTime.startTimeIndex <= it.endTimeIndex) isError = true
                        }
                    }
                }
                // The edited entry's flag is set here. Other set entries are rechecked against
                // their neighbours below.
                classTime.isError = isError
                // Each other set entry is flagged if it overlaps any set entry with a larger or
                // smaller index, so fixing one slot can also clear a neighbour's flag.
                classTimes.filter { it !== classTime && (it.startTimeIndex != -1 || it.endTimeIndex != -1) }.forEach { a ->
                    a.isError = classTimes.any { b -> (b.startTimeIndex != -1 || b.endTimeIndex != -1) &&
                            ((b.index > a.index && a.endTimeIndex >= b.startTimeIndex) || (b.index < a.index && a.startTimeIndex <= b.endTimeIndex)) }
                }
                adapter.updateItem(classNum - 1, classTime)
                adapter.refresh()
                if (classTime.isError) {
                    showToast("与其他节次时间重合，请重新设置")
                }
            }
        }
        exitTipDialog = TipWithTitleDialog(this, R.style.WhiteRoundDialog, "提示", "红色标记的重复时间将不会保存")
        exitTipDialog.setConfirmCallback(object : ConfirmCallback {
            override fun onConfirm() {
                saveClassTimes()
                finish()
            }
        })

        // Without a current term, MyTermActivity is opened with request code 343, and
        // onActivityResult then finishes or reloads depending on its result.
        if (TextUtils.isEmpty(AcademicTermUtils.getCurrentTerm())) {
            showToast("请先选择当前学期")
            AnkoInternals.internalStartActivityForResult(this@SelectClassTimeActivity, MyTermActivity::class.java, 343, arrayOf())
        }
    }

    private fun setupActionBar() {
        // Same exit path as onBackPressed: flagged slots need confirmation in exitTipDialog, whose
        // confirm also saves and finishes.
        bar_set_class_time.layoutCommonActionBarLeft.setOnClickListener {
            if (classTimes.any { it.isError }) {
                exitTipDialog.show()
            } else {
                saveClassTimes()
                finish()
            }
        }
    }

    fun loadClassTimes() {
        try {
            // A non-empty stored string is used as it is; an empty one triggers a fetch for the
            // stored school id and the current year and term.
            val classTimeStr = AcademicTermUtils.getClassTime()
            if (TextUtils.isEmpty(classTimeStr)) {
                LogUtil.e("去拉去时间表")
                val schoolId = app.getShareDataInt("school_id")
                val year = AcademicTermUtils.getYear()
                val term = AcademicTermUtils.getTerm()
                app.httpApi.getSchoolExtra(app.token, schoolId, year, term, object : HttpCallback {
                    override fun onSuccess(result: String) {
                        parseClassTimes(result, false)
                    }
                    override fun onFailure(result: String) {
                        // Failure bodies are parsed too, but with isSilent true so no toast is
                        // shown for them.
                        parseClassTimes(result, true)
                    }
                    override fun onError(t: Throwable) {
                        LogUtil.e("t=" + t.toString())
                        showToast("网络连接失败，请稍后重试")
                    }
                })
            } else {
                LogUtil.e("classTimeStr=" + classTimeStr)
                val type = object : TypeToken<ArrayList<SchoolExtra.DataBean.ClassTimeBean>>(){}.type
                val result = gson.fromJson<ArrayList<SchoolExtra.DataBean.ClassTimeBean>>(classTimeStr, type)
                // Refilled in place so the adapter keeps seeing the same list.
                this.classTimes.clear()
                this.classTimes.addAll(result)

                backupClassTimes.clear()
                classTimes.forEach {backupClassTimes.add(it.clone() as SchoolExtra.DataBean.ClassTimeBean)}
                adapter.refresh()
            }
        } catch (e: Exception) {
            // Any exception is only logged; no toast is shown to the user.
            LogUtil.e("e=" + e.toString())
        }
    }

    private fun parseClassTimes(result: String, isSilent: Boolean) {
        // A null parse result shows a generic toast unless silent; code 0 with a classTime list
        // replaces the slots, and any other code shows the server msg unless silent.
        val schoolExtra = app.gson.fromJson(result, SchoolExtra::class.java)
        if (schoolExtra == null) {
            if (!isSilent) showToast("未知错误")
        } else {
            if (schoolExtra.code == 0) {
                val data = schoolExtra.data
                data?.let {
                    val classTime = data.classTime
                    classTime?.let {
                        classTime.forEach {
                            it.isError = false
                            // Times are mapped to positions in the dialog's lists; a time not
                            // found there gives -1, which the rest of the class treats as unset.
                            it.startTimeIndex = timePickerDialog.beginTimes.indexOf(it.begin_time)
                            it.endTimeIndex = timePickerDialog.endTimes.indexOf(it.end_time)
                        }
                        this.classTimes.clear()
                        this.classTimes.addAll(classTime)
                        backupClassTimes.clear()
                        classTimes.forEach {backupClassTimes.add(it.clone() as SchoolExtra.DataBean.ClassTimeBean)}
                        LogUtil.e("data=" + gson.toJson(this.classTimes))
                        adapter.refresh()
                    }
                }
            } else {
                if (!isSilent) showToast(schoolExtra.msg)
            }
        }
    }

    private fun saveClassTimes() {
        // Overlapping entries fall back to their last loaded values before saving
        for (i in classTimes.indices) {
            val classTime = classTimes[i]
            if (classTime.isError) {
                LogUtil.e("fuck")
                // The backup lookup uses index i+1, the slot's 1-based number; if no backup
                // matches, the slot keeps its overlapping values and its flag and is saved that
                // way.
                val bakClassTime = backupClassTimes.lastOrNull {it.index == i+1}
                bakClassTime?.let {
                    classTime.isError = false
                    classTime.startTimeIndex = bakClassTime.startTimeIndex
                    classTime.endTimeIndex = bakClassTime.endTimeIndex
                    classTime.begin_time = bakClassTime.begin_time
                    classTime.end_time = bakClassTime.end_time
                    LogUtil.e("beginTime=" + bakClassTime.begin_time)
                    LogUtil.e("EndTime=" + bakClassTime.end_time)
                }
            }
        }
        LogUtil.e("data=" + gson.toJson(this.classTimes))
        // The whole list, including restored slots, is stored as one JSON string.
        val classTimes = gson.toJson(this.classTimes)
        AcademicTermUtils.saveClassTime(classTimes)
    }

    override fun onBackPressed() {
        if (classTimes.any { it.isError }) {
            exitTipDialog.show()
        } else {
            // Saving happens before super.onBackPressed closes the activity.
            saveClassTimes()
            super.onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request 343 is handled: any result code other than 200 closes this screen, while
        // 200 reloads the slots.
        if (343 == requestCode && 200 != resultCode) {
            finish()
        } else if (343 == requestCode) {
            loadClassTimes()
        }
    }
}
