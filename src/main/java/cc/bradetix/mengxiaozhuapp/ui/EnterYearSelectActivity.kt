/*
 * Lists enrolment years from the current year down to 2001 and acts on the one tapped. With
 * operateType 1, the school, department and profession passed in the intent are saved together
 * with the year, and the screen returns 200 with the "type" extra. In any other case the year is
 * sent to the server with updateEnterYear, and only a reply with code 0 returns 200 with the year
 * under "select". initViews reads the extras that initData's click handler later uses.
 */
package cc.bradetix.mengxiaozhuapp.ui

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import cc.bradetix.mengxiaozhuapp.R
import cc.bradetix.mengxiaozhuapp.adapter.NameListAdapter
import cc.bradetix.mengxiaozhuapp.adapter.OnItemClickListener
import cc.bradetix.mengxiaozhuapp.callback.HttpCallback2
import cc.bradetix.mengxiaozhuapp.model.Result
import cc.bradetix.mengxiaozhuapp.model.SchoolList
import java.util.ArrayList
import java.util.Calendar
import kotlinx.android.synthetic.main.activity_enter_year_select.*
import org.jetbrains.anko.dip
import org.xutils.common.util.LogUtil

/**
 * The caller picks the mode through the "operateType" extra.
 */
class EnterYearSelectActivity : BaseMengActivity() {

    override fun getLayoutId(): Int
        = R.layout.activity_enter_year_select

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
        initData()
    }

    /**
     * Defaults to 2 when the extra is missing, which takes the server-update path.
     */
    private var operateType: Int = 0
    private var selectedSchool: SchoolList.SchoolBean? = null
    private var department: String = ""
    private var profession: String = ""
    private var type: String = ""

    override fun initViews() {
        operateType = intent.getIntExtra("operateType", 2)
        type = intent.getStringExtra("type")
        if (operateType == 1) {
            // In mode 1 the caller must pass a SchoolList.SchoolBean as "selectSchool", or the
            // non-null cast throws.
            selectedSchool = intent.getSerializableExtra("selectSchool") as SchoolList.SchoolBean
            department = intent.getStringExtra("department")
            profession = intent.getStringExtra("profession")
        }
        rvYearList.layoutManager = LinearLayoutManager(this)
        DividerDecorations.addDivider(this, rvYearList, R.color.colorListDivider,
                dip(1))
    }

    override fun initData() {
        val curYear = Calendar.getInstance().get(Calendar.YEAR)
        val items: ArrayList<String> = ArrayList<String>()
        // newest year first
        IntRange(2001, curYear).toList().reversed().forEach { items.add("$it") }
        val adapter: NameListAdapter = NameListAdapter(items)
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(position: Int, viewType: Int) {
                // The list holds only digit strings built above, so toInt() cannot fail here.
                val year: Int = items[position].toInt()
                LogUtil.e("select year=" + year)
                if (operateType == 1) {
                    app.setShareData("enter_year", year)
                    // A missing school falls back to the default name and id 1 so the stored
                    // profile is never left partly empty.
                    app.setShareData("school_name", selectedSchool?.name ?: "厦门大学")
                    app.setShareData("school_id", selectedSchool?.id ?: 1)
                    app.setShareData("department", department)
                    app.setShareData("profession", profession)
                    val intent: Intent = Intent()
                    intent.putExtra("type", type)
                    setResult(200, intent)
                    finishAnimationEnabled = false
                    finish()
                } else {
                    // updateEnterYear needs "acid" to be a decimal integer string, since toInt()
                    // throws otherwise.
                    val mougeAccountId = app.getShareDataStr("acid")
                    val gjId: Int = app.getShareDataInt("school_id")
                    val token: String = app.token
                    app.httpApi.updateEnterYear(token, mougeAccountId.toInt(), gjId, year, requestTag,
                            object : HttpCallback2 {
                                override fun onSuccess(value: String) {
                                    var res = gson.fromJson(value, Result::class.java)
                                    // A reply that parses to null leaves the screen open with no
                                    // message.
                                    if (res == null) return
                                    // On a non-zero code the server's msg is shown and the screen
                                    // stays, so another year can be picked.
                                    if (res.code != 0) { showToast(res.msg) }
                                    else {
                                        val intent: Intent = Intent()
                                        intent.putExtra("select", year)
                                        setResult(200, intent)
                                        finish()
                                    }
                                }

                                override fun onError(e: Throwable) {
                                    LogUtil.e("updateEnterYear failed: " + e)
                                    // Falls back to toString() when the exception has no message.
                                    showToast(e.message ?: e.toString())
                                }
                            })
                }
            }
        })
        rvYearList.adapter = adapter
    }
}
