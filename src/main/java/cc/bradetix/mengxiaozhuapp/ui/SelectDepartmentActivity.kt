/*
 * Lets the user pick a department of the school passed in the launching intent, then moves on to
 * the next selection step. initViews reads the school and type extras and binds the adapter to
 * departmentNames. loadDepartments must run after it, since it reads selectSchool and fills
 * departmentMajors and departmentNames in matching order. When the server returns code 16011 or no
 * departments, the list is skipped and year selection opens with the fixed other-department and
 * other-profession values. A 200 result under request 444 is passed back up.
 */
package cc.bradetix.mengxiaozhuapp.ui

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import cc.bradetix.mengxiaozhuapp.R
import cc.bradetix.mengxiaozhuapp.adapter.NameListAdapter
import cc.bradetix.mengxiaozhuapp.adapter.OnItemClickListener
import cc.bradetix.mengxiaozhuapp.callback.HttpCallback
import cc.bradetix.mengxiaozhuapp.model.DepartmentList
import cc.bradetix.mengxiaozhuapp.model.SchoolList
import java.util.Comparator
import kotlin.properties.Delegates
import kotlinx.android.synthetic.main.activity_select_department.*
import org.jetbrains.anko.dip
import org.jetbrains.anko.startActivityForResult
import org.xutils.common.util.LogUtil

class SelectDepartmentActivity : BaseMengActivity() {

    override fun getLayoutId(): Int = R.layout.activity_select_department

    /**
     * Display names for the adapter, kept index-aligned with departmentMajors so a click position
     * picks the matching bean.
     */
    private val departmentNames = mutableListOf<String>()
    private val departmentMajors = mutableListOf<DepartmentList.DataBean.DepartmentMajorsBean>()

    /**
     * Set in initViews from the intent; reading it earlier throws, which is why loadDepartments
     * runs second in onCreate.
     */
    private var selectSchool: SchoolList.SchoolBean by Delegates.notNull()

    private var type: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
        loadDepartments()
    }

    override fun initViews() {
        selectSchool = intent.getSerializableExtra("selectSchool") as SchoolList.SchoolBean
        type = intent.getStringExtra("type")
        rvSelectDepartment.layoutManager = LinearLayoutManager(this)
        addDivider(this, rvSelectDepartment, R.color.colorListDivider, dip(1))
        val adapter = NameListAdapter(departmentNames)
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(position: Int, id: Int) {
                val departmentMajor = departmentMajors[position]
                // The fixed other-department entry skips profession selection and sends the fixed
                // other-profession value; any other department passes its whole bean so
                // SelectProfessionActivity can list its majors.
                if ("其它院系" == (departmentMajor.departmentName)) {
                    startActivityForResult<EnterYearSelectActivity>(444,
                            "operateType" to 1, "selectSchool" to selectSchool, "department" to departmentMajor.departmentName, "profession" to "其它专业", "type" to type)
                } else {
                    startActivityForResult<SelectProfessionActivity>(444,
                            "selectSchool" to selectSchool, "department" to departmentMajor, "type" to type)
                }

            }
        })
        rvSelectDepartment.adapter = adapter
    }

    fun loadDepartments() {
        app.httpApi.getSchoolDepartments(app.token, selectSchool.id, userId, object : HttpCallback {
            override fun onSuccess(json: String) {
                LogUtil.e("院系=" + json)
                val departmentList = app.gson.fromJson(json, DepartmentList::class.java)
                // A nonzero code is shown as an error, except 16011, which is handled like an
                // empty result.
                if (departmentList.code != 0) {
                    if(departmentList.code == 16011){
                        startActivityForResult<EnterYearSelectActivity>(444,
                                "operateType" to 1, "selectSchool" to selectSchool, "department" to "其它院系", "profession" to "其它专业", "type" to type)
                        return
                    }
                    showMessage(departmentList.msg)
                    return
                }
                // Null data, a null list or an empty list all leave departmentNames empty, which
                // onActivityResult uses to close this screen when the user returns.
                if (departmentList.data == null || departmentList.data.departmentMajors == null || departmentList.data.departmentMajors.isEmpty()) {
                    startActivityForResult<EnterYearSelectActivity>(444,
                            "operateType" to 1, "selectSchool" to selectSchool, "department" to "其它院系", "profession" to "其它专业", "type" to type)
                    return
                }
                //最后一项不参与排序，排序后放回末尾
                val otherDepartment = departmentList.data.departmentMajors[departmentList.data.departmentMajors.size - 1]
                departmentList.data.departmentMajors.removeAt(departmentList.data.departmentMajors.size - 1)
                departmentList.data.departmentMajors.sortWith(DepartmentComparator())
                departmentMajors.clear()
                departmentMajors.addAll(departmentList.data.departmentMajors)
                departmentMajors.add(otherDepartment)
                for (departmentMajor in departmentMajors) {
                    departmentNames.add(departmentMajor.departmentName)
                }
                // The adapter was built over departmentNames in initViews; this redraws it after
                // the names are appended.
                rvSelectDepartment.adapter?.notifyDataSetChanged()
            }

            override fun onFailure(msg: String) {
                showMessage(msg)
            }

            override fun onError(throwable: Throwable) {
                showMessage(throwable.message ?: throwable.toString())
            }
        })

    }

    /**
     * Orders departments by the hash code of departmentName, so the order follows hash values
     * rather than the text, and equal names compare equal.
     */
    class DepartmentComparator : Comparator<DepartmentList.DataBean.DepartmentMajorsBean> {
        override fun compare(o1: DepartmentList.DataBean.DepartmentMajorsBean, o2: DepartmentList.DataBean.DepartmentMajorsBean): Int {
            return compareValues(o1.departmentName.hashCode(), o2.departmentName.hashCode())
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtil.e("resultCode=" + resultCode)
        // Both child screens are started with 444; a 200 result is forwarded with its data so the
        // caller of this screen gets the full selection.
        if (444 == requestCode) {
            if (200 == resultCode) {//选择完所有了
                setResult(200, data)
                finishAnimationEnabled = false
                finish()
            }else if(departmentNames.isEmpty()){//没有获取到任何院系时已直接跳转，返回后关闭
                finishAnimationEnabled = false
                finish()
            }
        }
    }
}
