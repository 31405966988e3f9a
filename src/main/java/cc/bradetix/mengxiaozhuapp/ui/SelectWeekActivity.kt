/*
 * Lets the user set which teaching week today falls in, choosing from weeks 1 to 25. setupWeekList
 * works out the current week from the term date string and app.startWeekDay, shows the list with
 * that week marked, and updates selectedWeek on each tap. Both the action-bar back button and the
 * system back key return selectedWeek under "week" with result code 200. If no term is set, it
 * opens MyTermActivity with request 343 and closes itself unless that screen answers with 200.
 */
package cc.bradetix.mengxiaozhuapp.ui

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View
import cc.bradetix.mengxiaozhuapp.R
import cc.bradetix.mengxiaozhuapp.adapter.OnItemClickListener
import cc.bradetix.mengxiaozhuapp.adapter.SelectWeekAdapter
import cc.bradetix.mengxiaozhuapp.fragment.AcademicTermUtils
import cc.bradetix.mengxiaozhuapp.utils.DateHelper
import cc.bradetix.mengxiaozhuapp.util.DateUtil as DateUtils
import kotlinx.android.synthetic.main.activity_select_week.*
import org.jetbrains.anko.dip
import org.jetbrains.anko.startActivityForResult
import kotlin.properties.Delegates

/**
 * 更改此时此刻所对应的周数
 */
class SelectWeekActivity : BaseMengActivity() {

    /**
     * A tapped position maps to week position + 1, so position 4 gives week 5.
     */
    val weekList = (1..25).toList()
    var adapter: SelectWeekAdapter by Delegates.notNull()
    var selectedWeek = 0

    override fun getLayoutId() = R.layout.activity_select_week

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupWeekList()
        setupActionBar()
    }


    /**
     * 初始化显示周次的数据，并标示好当前周次
     */
    open fun setupWeekList() {
        // The term date string must be in yyyy-MM-dd form for the week calculation to get a date.
        val curDate = DateUtils.parseDate("yyyy-MM-dd", AcademicTermUtils.getDateString())
        //当前周次
        selectedWeek = DateHelper.WeekCalculator.calculateWeek(curDate, app.startWeekDay)
        val lm = LinearLayoutManager(this)
        rv_select_week.layoutManager = lm
        DividerDecorations.addDivider(this, rv_select_week, R.color.colorListDivider, dip(1))
        adapter = SelectWeekAdapter(weekList, selectedWeek)
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(position: Int, viewType: Int) {
                selectedWeek = weekList[position]
                // The adapter gets the new week and then redraws every row, which clears the mark
                // from the previously selected row.
                adapter.setSelectedWeek(selectedWeek)
                adapter.notifyDataSetChanged()
            }
        })

        rv_select_week.adapter = adapter
        // This check runs after the list is built, so the list is already in place behind the term
        // picker.
        if (TextUtils.isEmpty(AcademicTermUtils.getCurrentTerm())) {
            showToast("请先选择当前学期")
            startActivityForResult<MyTermActivity>(343)
        }
    }

    private fun setupActionBar() {
        bar_set_current_week.layoutCommonActionBarLeft.setOnClickListener(View.OnClickListener {
            val intent = Intent()
            intent.putExtra("week", selectedWeek)
            setResult(200, intent)
            finish()
        })
    }

    override fun onBackPressed() {
        val intent = Intent()
        intent.putExtra("week", selectedWeek)
        setResult(200, intent)
        // setResult has to come before super.onBackPressed, which finishes the activity and hands
        // the result back.
        super.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 343) {
            // Any code but 200 from the term picker, including a plain back press there, closes
            // this screen as well.
            if (resultCode != 200) {
                finish()
            }
        }
    }
}
