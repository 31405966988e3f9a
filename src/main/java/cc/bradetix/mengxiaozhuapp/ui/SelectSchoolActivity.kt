/*
 * Shows a searchable list of schools loaded over HTTP and, once one is picked, opens
 * SelectDepartmentActivity with it, passing that screen's 200 result straight back to this
 * screen's caller. Two pairs of parallel lists are kept: allSchools/allNames hold the whole
 * download, and filteredSchools/filteredNames hold what is on screen. The adapter draws
 * filteredNames, and a click looks up filteredSchools by the same position, so both filtered lists
 * must always hold the same schools in the same order. Each text change rebuilds the filtered pair
 * from the full pair. In "create" mode with a school already bound in shared data, the list is
 * skipped and department selection opens at once.
 */
package cc.bradetix.mengxiaozhuapp.ui

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import cc.bradetix.mengxiaozhuapp.R
import cc.bradetix.mengxiaozhuapp.adapter.OnItemClickListener
import cc.bradetix.mengxiaozhuapp.adapter.SelectAdapter
import cc.bradetix.mengxiaozhuapp.util.ErrorHelper
import cc.bradetix.mengxiaozhuapp.model.SchoolList
import cc.bradetix.mengxiaozhuapp.callback.HttpCallback
import cc.bradetix.mengxiaozhuapp.util.AppUtils
import kotlinx.android.synthetic.main.activity_select_school.*
import org.jetbrains.anko.dip
import org.jetbrains.anko.startActivityForResult
import org.xutils.common.util.LogUtil
import kotlin.properties.Delegates

class SelectSchoolActivity : BaseMengActivity() {

    /**
     * Read from the "type" intent extra; "create" enables the bound-school shortcut, and the value
     * is echoed back in every 500 result.
     */
    private var type = ""
    private var allNames: MutableList<String> = mutableListOf<String>()
    private var filteredNames: MutableList<String> = mutableListOf<String>()
    private var allSchools: MutableList<SchoolList.SchoolBean> = mutableListOf<SchoolList.SchoolBean>()
    private var filteredSchools: MutableList<SchoolList.SchoolBean> = mutableListOf<SchoolList.SchoolBean>()

    /**
     * Delegates.notNull throws if read before it is set, so setupAdapter must run before any
     * notifyDataSetChanged; this is why onCreate calls initViews before loadSchoolList.
     */
    private var adapter by Delegates.notNull<SelectAdapter>()

    override fun getLayoutId(): Int
        = R.layout.activity_select_school

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initViews()
        loadSchoolList()
    }


    override fun initViews() {
        bar_select_school.layoutCommonActionBarLeft.visibility = View.INVISIBLE
        // The caller must supply this extra: a missing one comes back null and fails when assigned
        // to this non-null property.
        type = intent.getStringExtra("type")

        val linearLayoutManager = LinearLayoutManager(this)
        rvSelectSchool.layoutManager = linearLayoutManager
        addDivider(this, rvSelectSchool, R.color.colorListDivider, dip(1))
        setupAdapter()

        setupSearch()

        tv_input_tip.setOnClickListener {
            tv_input_tip.visibility = View.INVISIBLE
            AppUtils.showSoftInput(this, et_school_keyword)
        }

        // When the school is already bound, its stored name and id are wrapped in a SchoolBean and
        // department selection opens over this list straight away.
        if ("create" == type && app.getShareDataBoo("is_school_bind", false)) {
            val bind_school_name = app.getShareDataStr("school_name")
            val bind_school_id = app.getShareDataInt("school_id")
            val selectSchool = SchoolList.SchoolBean()
            selectSchool.name = bind_school_name
            selectSchool.id = bind_school_id
            // Request code 444 is the one onActivityResult checks.
            AppCompatActivity@this.startActivityForResult<SelectDepartmentActivity>(444, *arrayOf("selectSchool" to selectSchool, "type" to type))
        }
    }

    private fun setupAdapter() {
        // The adapter keeps this list object. The lists are only ever cleared and refilled, never
        // reassigned, so notifyDataSetChanged is enough to show new contents.
        adapter = SelectAdapter(filteredNames)
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(position: Int, id: Int) {
                // Works only while filteredSchools lines up index-for-index with the filteredNames
                // the adapter draws.
                val bean = filteredSchools[position]
                this@SelectSchoolActivity.startActivityForResult<SelectDepartmentActivity>(444, *arrayOf("selectSchool" to bean, "type" to type))
            }
        })

        rvSelectSchool.adapter = adapter
    }

    //通过学校的名称搜索文字一个一个展示
    private fun setupSearch() {

        //设置搜索 去掉光标
        et_school_keyword.isCursorVisible = false
        et_school_keyword.clearFocus()

        // The cursor stays hidden until the first tap; the tap also removes the input hint.
        et_school_keyword.setOnClickListener {
            //输入框获取焦点
            et_school_keyword.requestFocus()
            tv_input_tip.visibility = View.GONE
            if (!et_school_keyword.isCursorVisible) et_school_keyword.isCursorVisible = true
        }


        et_school_keyword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                filteredNames.clear()
                filteredSchools.clear()
                // trim with <= ' ' removes spaces and control characters at both ends.
                val searchKey = et_school_keyword.text.toString().trim { it <= ' ' }
                // A blank key restores the full list. Both filtered lists were cleared just above,
                // so this refill cannot add duplicates.
                if (TextUtils.isEmpty(searchKey)) {
                    filteredNames.addAll(allNames)
                    filteredSchools.addAll(allSchools)
                    adapter.notifyDataSetChanged()
                } else {
                    // filterSchools expects the filtered lists to be empty already, as they are
                    // after the clears above.
                    filterSchools(searchKey)
                }
            }
        })
    }

    fun loadSchoolList() {
        // onCache and onSuccess both parse the response, so a cached list can show first and then
        // be replaced by the network one. An empty cached string is ignored.
        val call = app.httpApi.get(cc.bradetix.mengxiaozhuapp.api.ServerApi.SCHOOL_LIST_URL, object : HttpCallback {
            override fun onSuccess(result: String) {
                parseSchools(result)
            }

            override fun onCache(result: String) {
                if (!TextUtils.isEmpty(result)) {
                    parseSchools(result)
                }
            }

            // Errors are dropped, so whatever list is already shown stays in place.
            override fun onError(ex: Throwable) {

            }
        })

        requests.add(call)
    }

    private fun parseSchools(result: String) {
        val schoolList = gson.fromJson(result, SchoolList::class.java)

        // A non-zero code is shown as an error and leaves the current lists unchanged.
        if (schoolList.code != 0) {
            ErrorHelper.showError(this, schoolList.code)
        } else {
            // An empty or missing data list only raises a toast; previously loaded schools stay.
            if (schoolList.data == null || schoolList.data.isEmpty()) {
                showToast("暂无学校")
            } else {

                // All four lists are cleared first so that a second parse (cache, then network)
                // replaces the list instead of adding to it.
                allSchools.clear()
                filteredSchools.clear()
                allNames.clear()
                filteredNames.clear()

                for (bean in schoolList.data) {
                    allSchools.add(bean)
                    filteredSchools.add(bean)
                }

                // Names are built from allSchools in the same order, which keeps each name at the
                // same index as its school.
                for (bean in allSchools) {
                    allNames.add(bean.name)
                    filteredNames.add(bean.name)
                }

                adapter.notifyDataSetChanged()
            }
        }
    }


    private fun filterSchools(searchKey: String) {

        // Case-sensitive substring match: the key "Tech" matches "City Tech" but not "city tech".
        val temp = allSchools.filterTo(mutableListOf()) { it.name.contains(searchKey) }

        filteredSchools.addAll(temp)

        // Names are appended in filteredSchools order, which keeps the two filtered lists aligned.
        for (bean in filteredSchools) {
            filteredNames.add(bean.name)
        }

        adapter.notifyDataSetChanged()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtil.e("resultCode=$resultCode")
        if (444 == requestCode) {
            // Department chosen: its result data is passed on unchanged to this screen's caller.
            if (200 == resultCode) {
                setResult(200, data)
                finishAnimationEnabled = false
                finish()
            } else {
                // In the bound-school flow this list was never chosen by the user, so backing out
                // of departments also closes it with 500. Otherwise the list stays open for
                // another choice.
                if ("create" == type && app.getShareDataBoo("is_school_bind", false)) {
                    val i = Intent()
                    i.putExtra("type", type)
                    setResult(500, i)
                    finishAnimationEnabled = false
                    finish()
                }
            }
        }
    }

    /**
     * Leaving by back always reports 500 and includes the type.
     */
    override fun onBackPressed() {
        val intent = Intent()
        intent.putExtra("type", type)
        setResult(500, intent)
        super.onBackPressed()
    }
}
