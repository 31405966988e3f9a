/*
 * Lists the majors of one department passed in the launching intent and forwards the pick to year
 * selection. initViews must run first: it reads the department bean, school and type extras and
 * binds the adapter to professionNames, which loadProfessions then fills from the bean's majors
 * with no network call. A click sends the school, department name and chosen major name to
 * EnterYearSelectActivity under request 444, and a 200 result from it is passed back and closes
 * this screen.
 */
package cc.bradetix.mengxiaozhuapp.ui

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import cc.bradetix.mengxiaozhuapp.R
import cc.bradetix.mengxiaozhuapp.adapter.NameListAdapter
import cc.bradetix.mengxiaozhuapp.adapter.OnItemClickListener
import cc.bradetix.mengxiaozhuapp.model.DepartmentList
import cc.bradetix.mengxiaozhuapp.model.SchoolList
import kotlin.properties.Delegates
import kotlinx.android.synthetic.main.activity_select_prefession.*
import org.jetbrains.anko.dip
import org.jetbrains.anko.startActivityForResult
import org.xutils.common.util.LogUtil

class SelectProfessionActivity : BaseMengActivity() {

    override fun getLayoutId(): Int = R.layout.activity_select_prefession

    private val professionNames = mutableListOf<String>()

    /**
     * Holds the whole department bean from the previous screen; only its name and majors list are
     * read.
     */
    private var professionDataList: DepartmentList.DataBean.DepartmentMajorsBean by Delegates.notNull()
    private var selectSchool: SchoolList.SchoolBean by Delegates.notNull()
    private var departmentName: String = ""
    private var type: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
        loadProfessions()
    }

    override fun initViews() {
        professionDataList = intent.getSerializableExtra("department") as DepartmentList.DataBean.DepartmentMajorsBean
        type = intent.getStringExtra("type")
        departmentName = professionDataList.departmentName
        selectSchool = intent.getSerializableExtra("selectSchool") as SchoolList.SchoolBean
        rvSelectProfession.layoutManager = LinearLayoutManager(this)
        addDivider(this, rvSelectProfession, R.color.colorListDivider, dip(1))
        val adapter = NameListAdapter(professionNames)
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(position: Int, id: Int) {
                // The position indexes professionNames, which holds the majors in the bean's
                // order.
                val profession = professionNames[position]
                startActivityForResult<EnterYearSelectActivity>(444,
                        "operateType" to 1 ,"selectSchool" to selectSchool, "department" to departmentName, "profession" to profession, "type" to type)
            }
        })
        rvSelectProfession.adapter = adapter
    }

    fun loadProfessions() {
        // Each major's name is appended in list order; an empty majors list leaves the screen with
        // no rows.
        for (major in professionDataList.majors) {
            professionNames.add(major.major)
        }
        rvSelectProfession.adapter?.notifyDataSetChanged()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtil.e("resultCode=" + resultCode)
        // Any other result, such as backing out of year selection, keeps this list open for
        // another pick.
        if (444 == requestCode && 200 == resultCode) {//选择完所有了
            setResult(200, data)
            finishAnimationEnabled = false
            finish()
        }
    }
}
