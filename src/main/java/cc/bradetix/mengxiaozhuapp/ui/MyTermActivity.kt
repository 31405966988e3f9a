/*
 * Lets the user view, switch, create and delete academic terms, each held as a TermCheck that
 * pairs a term with a checked flag shown by a sticky-header year list. The list is fetched from
 * the server in onCreate, sorted newest year first, and the term matching the stored current year
 * and number is checked. A mode flag makes a tap either change the current term (view mode) or
 * pick a term to delete (edit mode). Create, switch and delete each write the current term to
 * AcademicTermUtils first, then refresh the school start date, upload the current term and
 * broadcast a widget update; create and delete also rewrite the cached term list JSON.
 */
package cc.bradetix.mengxiaozhuapp.ui

import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import cc.bradetix.mengxiaozhuapp.R
import cc.bradetix.mengxiaozhuapp.adapter.MyTermYearListViewAdapter
import cc.bradetix.mengxiaozhuapp.dialog.SelectTermDialog
import cc.bradetix.mengxiaozhuapp.dialog.TipDialog
import cc.bradetix.mengxiaozhuapp.fragment.AcademicTermUtils
import cc.bradetix.mengxiaozhuapp.callback.ConfirmCallback
import cc.bradetix.mengxiaozhuapp.callback.HttpCallback
import cc.bradetix.mengxiaozhuapp.callback.HttpCallback2
import cc.bradetix.mengxiaozhuapp.model.NewTermList
import cc.bradetix.mengxiaozhuapp.model.Result
import cc.bradetix.mengxiaozhuapp.model.SchoolExtra
import cc.bradetix.mengxiaozhuapp.model.TermCheck
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startActivityForResult
import org.xutils.common.util.LogUtil
import se.emilsjolander.stickylistheaders.StickyListHeadersListView
import java.util.ArrayList
import java.util.Calendar
import kotlin.properties.Delegates

class MyTermActivity : BaseMengActivity() {
    
    /**
     * MODE_VIEW and MODE_EDIT are the two values of mode; the request code marks the
     * year-selection result handled in onActivityResult.
     */
    companion object {
        private const val MODE_VIEW = 1
        private const val MODE_EDIT = 2
        private const val REQ_TO_ENTER_SELECT = 55 // 进更新年份的页面
    }
    /**
     * Changed only in place with clear, add and addAll and never reassigned, and each batch of
     * changes is followed by notifyDataSetChanged on yearAdapter.
     */
    private var termChecks: MutableList<TermCheck> = ArrayList()
    /**
     * Serializes nulls, so the cached term list JSON keeps its null fields when it is rewritten
     * after a create or a delete.
     */
    private val newGson = GsonBuilder().serializeNulls().create()
    /**
     * Delegates.notNull throws IllegalStateException if this is read before onCreate assigns it;
     * the same holds for deleteDialog and createTermDialog.
     */
    private var yearAdapter: MyTermYearListViewAdapter by Delegates.notNull()
    /**
     * Read by the list tap, both buttons and onBackPressed; MODE_EDIT is entered only from the
     * flStatus click, and only when the list is non-empty.
     */
    var mode = MODE_VIEW
    private val pageName = "page_my_term"
    private var deleteDialog: TipDialog by Delegates.notNull()
    /**
     * Set when the delete confirmation opens, so the delete event's duration runs from that tap to
     * the server's reply.
     */
    private var startTime: Long = 0
    /**
     * The term the delete dialog acts on; set by edit-mode taps or preset to the current term on
     * entering edit mode, and null if no term matches.
     */
    private var selectedTerm: NewTermList.TermBean? = null
    var createTermDialog: SelectTermDialog by Delegates.notNull()
    
    override fun getLayoutId(): Int = R.layout.activity_my_term
    
    /**
     * Order matters: the dialogs must exist before the click listeners can show them and before
     * loadTermList may open the create dialog.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
        initCreateDialog()
        bindClickListeners()
        
        loadTermList()
    }
    
    override fun initViews() {
        val tvNoTerm = findViewById<TextView>(R.id.tv_no_term)
        tvNoTerm.setTypeface(null, Typeface.BOLD)
        initYearList()
        initDeleteDialog()
        // From API 26, the year list and all its descendants are excluded from autofill.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val listView = findViewById<StickyListHeadersListView>(R.id.lv_term_year)
            listView.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS
        }
    }
    
    private fun initYearList() {
        // The stored enter_year value is handed to the adapter before the list is attached.
        yearAdapter = MyTermYearListViewAdapter(this, termChecks)
        val enterYear = app.getShareDataInt("enter_year")
        yearAdapter.setEnterYear(enterYear)
        val lvTermYear = findViewById<StickyListHeadersListView>(R.id.lv_term_year)
        lvTermYear.setAdapter(yearAdapter)
        // In every mode a tap unchecks all terms and checks the tapped one.
        lvTermYear.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // A local value that shadows the startTime field; it times only this switch.
                val startTime = Calendar.getInstance().timeInMillis
                for (termCheck in termChecks) {
                    termCheck.checkStatus = false
                }
                termChecks[position].checkStatus = true
                yearAdapter.notifyDataSetChanged()
                val termBean = termChecks[position].termBean
                // View mode: tapping the term that is already current only refreshes the start
                // date and closes. Any other term becomes current, is returned to the caller with
                // result code 200 and the extra cn, and a switch event is tracked.
                if (mode == MODE_VIEW) {
                    val year = AcademicTermUtils.getCurrentYear()
                    val no = AcademicTermUtils.getCurrentNo()
                    if (termBean.year == year && termBean.no == no) { // 直接关闭
                        loadSchoolStartDate(termBean.year, termBean.no)
                        finish()
                    } else {
                        val intent = Intent()
                        intent.putExtra("cn", termBean.cn)
                        LogUtil.e("当前学期=" + gson.toJson(termBean))
                        // The current term must be written before loadSchoolStartDate, whose
                        // success path uploads whatever AcademicTermUtils reports as current at
                        // that point.
                        AcademicTermUtils.setCurrentYear(termBean.year)
                        AcademicTermUtils.setCurrentNo(termBean.no)
                        AcademicTermUtils.setCurrentTermName(termBean.cn)
                        loadSchoolStartDate(termBean.year, termBean.no)
                        setResult(200, intent)
                        val ss = Calendar.getInstance().timeInMillis - startTime
                        LessonUtils.trackEvent("event_switch_term", pageName, ss, termBean.toMap())
                        finish()
                    }
                } else {
                    // Edit mode only records the tap; the delete itself waits for the delete
                    // button and the confirmation dialog.
                    selectedTerm = termBean
                }
            }
        })
    }
    
    /**
     * 删除弹框相关
     */
    private fun initDeleteDialog() {
        // Built once; its confirm callback reads selectedTerm at confirm time, so the most recent
        // tap decides which term is deleted.
        deleteDialog = TipDialog(this, R.style.WhiteRoundDialog,
            "确定要删除吗？", "删除", "取消", DeleteTermConfirmListener())
    }
    
    /**
     * Sends the delete request for selectedTerm; if no term is selected, nothing happens.
     */
    private inner class DeleteTermConfirmListener : ConfirmCallback {
        override fun onConfirm() {
            val toDelTerm = selectedTerm
            if (toDelTerm == null) {
                return
            }
            // 是否删除当前学期
            var toDelCurrent = false
            val year = AcademicTermUtils.getCurrentYear()
            val no = AcademicTermUtils.getCurrentNo()
            val userId = app.getShareDataInt("manual_user_id")
            // Deleting the current term is flagged so the callback can pick a replacement; the
            // current year and number read here are passed along so that term can be re-checked
            // after the removal.
            if (year == toDelTerm.year && no == toDelTerm.no) {
                toDelCurrent = true
            }
            app.httpApi.deleteTerm(
                app.token, userId, toDelTerm.year, toDelTerm.no, requestTag, DeleteTermCallback(
                    toDelCurrent, toDelTerm, year, no))
        }
        /**
         * Handles the delete reply. A null parse returns silently, a non-zero code shows the
         * server message and onError does nothing, so termChecks and the caches change only after
         * a zero code.
         */
        private inner class DeleteTermCallback
        constructor(private val isCurrent: Boolean, private val bean: NewTermList.TermBean, private val currentYear: Int, private val currentNo: Int) : HttpCallback2 {
            override fun onResponse(result: String) {
                val result1 = app.gson.fromJson(result, Result::class.java)
                if (result1 == null) {
                    return
                }
                if (result1.code != 0) {
                    showMessage(result1.msg)
                    return
                }
                showMessage("删除成功")
                // When the deleted term was current, a replacement is chosen: the other term of
                // the same year with the highest no, else the latest term of any other year, else
                // no term at all. Example: deleting (2024, 1) from (2024, 2), (2023, 1) makes
                // (2024, 2) current.
                if (isCurrent) { // 通知课表小部件更新
                    // 查看同一年是否有上学期
                    val sameYearSameNo =
                        termChecks.filter { it.termBean.year == bean.year && it.termBean.no != bean.no }
                    if (sameYearSameNo.isEmpty()) {
                        val other = termChecks.filter { it.termBean.year != bean.year }
                        if (other.isEmpty()) {//没有学期了
                            LogUtil.e("没有学期了")
                            // A year and number of -1 with an empty name mark that no term
                            // remains.
                            AcademicTermUtils.setCurrentYear(-1)
                            AcademicTermUtils.setCurrentNo(-1)
                            AcademicTermUtils.setCurrentTermName("")
                        } else {
                            // Picks the latest term among terms of other years: highest year, then
                            // highest no; a tie keeps the first such term in list order.
                            val maxTerm = other.maxWithOrNull(compareBy<TermCheck>({ it.termBean.year }, { it.termBean.no }))
                            if (maxTerm != null) {
                                AcademicTermUtils.setCurrentYear(maxTerm.termBean.year)
                                AcademicTermUtils.setCurrentNo(maxTerm.termBean.no)
                                AcademicTermUtils.setCurrentTermName(maxTerm.termBean.cn)
                                maxTerm.checkStatus = true
                            }
                        }
                    } else {
                        val maxTerm = sameYearSameNo.maxByOrNull { it.termBean.no }
                        if (maxTerm != null) {
                            AcademicTermUtils.setCurrentYear(maxTerm.termBean.year)
                            AcademicTermUtils.setCurrentNo(maxTerm.termBean.no)
                            AcademicTermUtils.setCurrentTermName(maxTerm.termBean.cn)
                            maxTerm.checkStatus = true
                        }
                    }
                    // Runs after the server confirms the delete, and reports the current term just
                    // reassigned above.
                    uploadTerms()
                    val broadCastIntent = Intent("action_lesson_widget_update")
                    sendBroadcast(broadCastIntent)
                }
                // Keeps every term except the one whose year and number both match the deleted
                // term; the match is by value, not by identity.
                val remaining = termChecks.filter { it.termBean.year != bean.year || it.termBean.no != bean.no }
                termChecks.clear()
                termChecks.addAll(remaining)
                yearAdapter.notifyDataSetChanged()
                // Re-checks the term that was current before the delete. If the deleted term was
                // current, nothing matches here and the replacement keeps the flag set above.
                for (term in termChecks) {
                    if (currentYear == term.termBean.year && currentNo == term.termBean.no) {
                        term.checkStatus = true
                    }
                }
                // Empty strings overwrite the lesson table, start date and term cache stored for
                // the deleted year and number.
                AcademicTermUtils.saveLessonTable("", bean.year, bean.no)
                AcademicTermUtils.saveStartDate("", bean.year, bean.no)
                AcademicTermUtils.saveTermCache("", bean.year, bean.no)

                // A successful delete always returns the screen to view mode and restores its
                // view-mode labels.
                findViewById<TextView>(R.id.tvStatus).setText("删除")
                findViewById<TextView>(R.id.tv_operate).setText("新建学期")
                mode = MODE_VIEW
                yearAdapter.exitEditMode()
                val termListJson: String? = AcademicTermUtils.getTermListJson()
                if (!TextUtils.isEmpty(termListJson)) {
                    // The TypeToken keeps the generic list type, so Gson builds TermBean elements
                    // rather than maps.
                    val listType = object : TypeToken<java.util.ArrayList<NewTermList.TermBean?>?>() {}.type
                    val localData: MutableList<NewTermList.TermBean> = newGson.fromJson(termListJson, listType)
                    // The same year-and-number match used on termChecks, applied to the cached
                    // JSON list so the two stay in step.
                    val remainingTerms = localData.filter { it.year != bean.year || it.no != bean.no }
                    localData.clear()
                    localData.addAll(remainingTerms)
                    val newList = newGson.toJson(localData)
                    AcademicTermUtils.saveTermListJson(newList)
                }
                // Measured from the startTime field, which is set when the delete dialog opens.
                val endTime = Calendar.getInstance().timeInMillis - startTime
                LessonUtils.trackEvent("event_delete_term", pageName, endTime, bean.toMap())
            }

            override fun onError(ex: Throwable) {}
        }
    }
    
    /**
     * Fetches the terms for manual_user_id; failure and error are ignored, so the list stays as it
     * was.
     */
    fun loadTermList() {
        val userId = app.getShareDataInt("manual_user_id")
        app.httpApi.getTermList(userId, app.token, requestTag,
            object : HttpCallback {
                override fun onSuccess(result: String) {
                    LogUtil.e("学期列表 myterm=$result")
                    handleTermList(result, false)
                }
                
                override fun onFailure(errorMsg: String) {}
                
                override fun onError(ex: Throwable) {}
            })
    }
    
    /**
     * When the boolean flag is true, all messages and empty-state changes are suppressed; the only
     * call shown passes false. A null parse returns silently.
     */
    private fun handleTermList(terms: String?, boolean: Boolean) {
        val termList = app.gson.fromJson(terms, NewTermList::class.java)
        if (termList == null) {
            return
        }
        if (termList.code != 0) {
            if (!boolean) {
                // For code 16011 the empty state is shown and the create dialog opens at once; any
                // other non-zero code shows the server message.
                if (termList.code == 16011) {
                    showNoTerm()
                    createTermDialog.show()
                } else {
                    showMessage(termList.msg)
                }
            }
            return
        }
        // A null data list and an empty one are handled alike: the no-data message and the empty
        // state.
        if (termList.data != null) {
            if (termList.data.isEmpty()) {
                if (!boolean) {
                    showMessage("无数据")
                    showNoTerm()
                }
                return
            }
        } else {
            if (!boolean) {
                showMessage("无数据")
                showNoTerm()
            }
            return
        }
        showHasData()
        // Sorted by year descending, then by no ascending within a year. Example: (2023, 2),
        // (2024, 1), (2023, 1) becomes (2024, 1), (2023, 1), (2023, 2).
        val cacheData = termList.data.sortedWith(
            TermNoThenYearComparator(TermYearDescComparator())
        )

        if (termList.data.isEmpty()) {
            createTermDialog.show()
            return
        }
        //遍历， 找到当前的学期
        termChecks.clear()
        val year = AcademicTermUtils.getCurrentYear()
        val no = AcademicTermUtils.getCurrentNo()
        for (term in cacheData) {
            val termCheck = TermCheck()
            // Only the term equal to the stored current year and number is checked; if none
            // matches, nothing is checked.
            termCheck.checkStatus = year == term.year && no == term.no
            termCheck.termBean = term
            termChecks.add(termCheck)
        }
        yearAdapter.notifyDataSetChanged()
        // The server list is cached in the order it arrived, not in sorted order.
        val cache = newGson.toJson(termList.data)
        AcademicTermUtils.saveTermListJson(cache)
    }
    
    private fun initCreateDialog() {
        // The slide animation is set on the dialog's window, which must already exist at this
        // point.
        createTermDialog = SelectTermDialog(this, R.style.WhiteDialog)
        createTermDialog.window!!.attributes.windowAnimations = R.style.DialogSlideUpDown
        createTermDialog.setOnConfirmListener(
            object : SelectTermDialog.OnConfirmListener {
                override fun onConfirm(year: Int, no: Int, cn: String) {
                    // 检查当前时候存在
                    val exist = termChecks.any { it.termBean.year == year && it.termBean.no == no }
                    if (exist) {
                        showMessage("当前学期已存在")
                        return
                    }
                    // The dialog is dismissed before the user check, so a missing user (-1) closes
                    // it with only a message.
                    createTermDialog.dismiss()
                    // student_id
                    val userId = app.getShareDataInt("manual_user_id")
                    if (userId == -1) {
                        showMessage("学生不存在")
                        return
                    }
                    // The name sent is the year followed by 年 and then cn.
                    app.httpApi.createTerm(
                        app.token, userId, year, no, year.toString() + "年" + cn, requestTag,
                        object : HttpCallback2 {
                            override fun onError(ex: Throwable) {}
                            
                            override fun onResponse(result: String) {
                                // A null parse shows a generic error message; a non-zero code
                                // shows the server message.
                                val result1 = gson.fromJson(result, Result::class.java)
                                if (result1 == null) {
                                    showMessage("未知错误")
                                    return
                                }
                                if (result1.code != 0) {
                                    showMessage(result1.msg)
                                    return
                                }
                                //成功
                                LogUtil.e("$year===$no")
                                // The stored current term name carries the year prefix, while the
                                // TermBean built below keeps cn as given.
                                AcademicTermUtils.setCurrentYear(year)
                                AcademicTermUtils.setCurrentNo(no)
                                AcademicTermUtils.setCurrentTermName("${year}年$cn")
                                val termCheck = TermCheck()
                                val term = NewTermList.TermBean()
                                term.year = year
                                term.no = no
                                term.cn = cn
                                termCheck.termBean = term
                                termCheck.checkStatus = true
                                // Every existing term is unchecked so that only the new one is
                                // checked.
                                for (check in termChecks) {
                                    check.checkStatus = false
                                }
                                termChecks.add(termCheck)
                                yearAdapter.notifyDataSetChanged()
                                // 统计入库
                                LessonUtils.trackEvent("event_create_term", pageName, 0L, term.toMap())
                                // Once the server answers, this saves the start date, uploads the
                                // new current term and broadcasts the widget update.
                                loadSchoolStartDate(year, no)
                                
                                // Opens AddMyLessonActivity and finishes this screen; the cache
                                // update below still runs inside this callback.
                                this@MyTermActivity.startActivity<AddMyLessonActivity>()
                                finish()
                                // 更新缓存学期列表
                                val termListJson = AcademicTermUtils.getTermListJson()
                                // Starts a new list when nothing is cached; the new term is
                                // appended at the end rather than sorted in.
                                var localData: MutableList<NewTermList.TermBean>
                                localData = if (!TextUtils.isEmpty(termListJson)) {
                                    val listType = object : TypeToken<java.util.ArrayList<NewTermList.TermBean?>>() {}.type
                                    newGson.fromJson(termListJson, listType)
                                } else {
                                    ArrayList<NewTermList.TermBean>()
                                }
                                localData.add(term)
                                val cacheU = newGson.toJson(localData)
                                AcademicTermUtils.saveTermListJson(cacheU)
                            }
                        })
                }
            })
        // Opens EnterYearSelectActivity for a result; onActivityResult passes the chosen year back
        // into this dialog.
        createTermDialog.setOnYearClickListener(object : SelectTermDialog.OnYearClickListener { // 修改年份
            override fun onYearClick() {
                this@MyTermActivity.startActivityForResult<EnterYearSelectActivity>(
                    REQ_TO_ENTER_SELECT,
                    "type" to "change_enter_year")
            }
        })
    }
    
    /**
     * Uses school_id from shared data. On code 0 it saves the start date, uploads the current term
     * and broadcasts a widget update; on error it only sends the broadcast; a failure or a
     * non-zero code does nothing.
     */
    private fun loadSchoolStartDate(year: Int, no: Int) {
        app.httpApi.getSchoolExtra(app.token, app.getShareDataInt("school_id"), year, no,
            object : HttpCallback {
                override fun onSuccess(result: String) {
                    val school = app.gson.fromJson(result, SchoolExtra::class.java)
                    if (school != null) {
                        if (school.code != 0) {
                            return
                        }
                        val data = school.data
                        val str = data.startDate
                        AcademicTermUtils.saveStartDate(str)
                        uploadTerms()
                        val i = Intent("action_lesson_widget_update")
                        sendBroadcast(i)
                    }
                }
                
                override fun onFailure(errorMsg: String) {}
                
                override fun onError(ex: Throwable) {
                    val intent = Intent("action_lesson_widget_update")
                    sendBroadcast(intent)
                }
            })
    }
    
    /**
     * Reports the term AcademicTermUtils holds now, so callers must set the current term first.
     * The token is session_id from shared data, not app.token, and the reply is only logged.
     */
    private fun uploadTerms() {
        val year = AcademicTermUtils.getCurrentYear()
        val no = AcademicTermUtils.getCurrentNo()
        val semesterId = AcademicTermUtils.getSemesterId(year, no)
        val schoolId = app.getShareDataInt("school_id")
        val token = app.getShareDataStr("session_id")
        app.httpApi.uploadTerm(token, semesterId, no, year, schoolId,
            object : HttpCallback2 {
                override fun onError(ex: Throwable) {}
                override fun onResponse(result: String) {
                    LogUtil.e("上传结果：=$result")
                }
            })
    }
    
    private fun bindClickListeners() {
        // The same button deletes in edit mode and creates in view mode; its label changes with
        // the mode.
        findViewById<TextView>(R.id.tv_operate).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (mode == MODE_EDIT) {
                    deleteDialog.show()
                    startTime = Calendar.getInstance().timeInMillis
                } else {
                    createTermDialog.show()
                }
            }
        })
        findViewById<FrameLayout>(R.id.flStatus).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Edit mode is entered only when at least one term exists, and the current term is
                // preselected for deletion.
                if (mode == MODE_VIEW) {
                    if (termChecks.size != 0) {
                        mode = MODE_EDIT
                        yearAdapter.enterEditMode()
                        findViewById<TextView>(R.id.tvStatus).setText("取消")
                        findViewById<TextView>(R.id.tv_operate).setText("删除")
                        // 找到当前学期哪个？？  更新selectTerm
                        val first = termChecks.firstOrNull {
                            it.termBean.year == AcademicTermUtils.getCurrentYear() &&
                                it.termBean.no == AcademicTermUtils.getCurrentNo()
                        }
                        selectedTerm = first?.termBean
                    }
                } else {
                    mode = MODE_VIEW
                    yearAdapter.exitEditMode()
                    findViewById<TextView>(R.id.tvStatus).setText("删除")
                    findViewById<TextView>(R.id.tv_operate).setText("新建学期")
                }
            }
        })
    }
    
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only result code 200 from the year-selection screen is handled.
        if (requestCode == REQ_TO_ENTER_SELECT && 200 == resultCode) {
            // Falls back to the current calendar year when data is null or has no select extra.
            val selectYear = data?.getIntExtra("select", Calendar.getInstance().get(Calendar.YEAR))
                ?: Calendar.getInstance().get(Calendar.YEAR)
            LogUtil.e("selectYear=$selectYear")
            app.setShareData("enter_year", selectYear)
            // The chosen year is always saved to shared data, but it reaches the create dialog
            // only while that dialog is showing.
            if (createTermDialog.isShowing) {
                createTermDialog.setEnterYear(selectYear)
            }
        }
    }
    
    override fun onBackPressed() {
        // Back first leaves edit mode; only in view mode, or when there are no terms, does it
        // close the screen.
        if (termChecks.isNotEmpty() && mode == MODE_EDIT) {
            mode = MODE_VIEW
            yearAdapter.exitEditMode()
            findViewById<TextView>(R.id.tvStatus).setText("删除")
            findViewById<TextView>(R.id.tv_operate).setText("新建学期")
        } else {
            super.onBackPressed()
        }
    }
    
    /**
     * Shows the empty-state layout and hides the list layout with INVISIBLE, so the list layout
     * keeps its space.
     */
    private fun showNoTerm() {
        val llNoTerm = findViewById<LinearLayout>(R.id.ll_no_term)
        llNoTerm.visibility = View.VISIBLE
        val llHasData = findViewById<LinearLayout>(R.id.ll_has_data)
        llHasData.visibility = View.INVISIBLE
    }
    
    private fun showHasData() {
        val llNoTerm = findViewById<LinearLayout>(R.id.ll_no_term)
        llNoTerm.visibility = View.INVISIBLE
        val llHasData = findViewById<LinearLayout>(R.id.ll_has_data)
        llHasData.visibility = View.VISIBLE
    }
    
    /**
     * Casts both arguments to TermBean whatever T is and puts larger years first; any other
     * element type throws ClassCastException.
     */
    private class TermYearDescComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            val t1 = o1 as NewTermList.TermBean
            val t2 = o2 as NewTermList.TermBean
            // 年份大的靠前（降序）
            return compareValues(t2.year, t1.year)
        }
    }
    
    /**
     * The wrapped comparator decides first; only on a tie are terms ordered with the smaller no
     * first.
     */
    private class TermNoThenYearComparator<T>(private val comparator: Comparator<T>) : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            val primary = comparator.compare(o1, o2)
            if (primary != 0) {
                return primary
            }
            val t1 = o1 as NewTermList.TermBean
            val t2 = o2 as NewTermList.TermBean
            // 同一年内学期号小的靠前
            return compareValues(t1.no, t2.no)
        }
    }
}
