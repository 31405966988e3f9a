/*
 * Lets the user choose the number of class periods per day, from 5 to 15. A value lower than the
 * last period any stored lesson ends in is refused. The lessons and the current total are read
 * from stored data at start. Leaving by back or by the toolbar's left button saves the total and
 * returns 200 with "totalClass". If the total changed, the stored class-time JSON is replaced with
 * a fresh list of blank slots. With no current term set, MyTermActivity opens first, and this
 * screen closes unless it returns 200.
 */
package cc.bradetix.mengxiaozhuapp.ui

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import cc.bradetix.mengxiaozhuapp.R
import cc.bradetix.mengxiaozhuapp.adapter.OnItemClickListener
import cc.bradetix.mengxiaozhuapp.adapter.SelectTotalClassAdapter
import cc.bradetix.mengxiaozhuapp.fragment.getClassTimeJson
import cc.bradetix.mengxiaozhuapp.fragment.getCurrentTerm
import cc.bradetix.mengxiaozhuapp.fragment.getLessonJson
import cc.bradetix.mengxiaozhuapp.fragment.getTotalClass
import cc.bradetix.mengxiaozhuapp.fragment.putClassTimeJson
import cc.bradetix.mengxiaozhuapp.fragment.putTotalClass
import cc.bradetix.mengxiaozhuapp.model.NewLessonList
import cc.bradetix.mengxiaozhuapp.model.SchoolExtra
import com.google.gson.GsonBuilder
import kotlinx.android.synthetic.main.activity_select_total_class.*
import org.jetbrains.anko.dip
import org.jetbrains.anko.startActivityForResult
import kotlin.properties.Delegates

class SelectTotalClassActivity : BaseMengActivity() {
    private var lessonList: NewLessonList? = null
    /**
     * Eleven values, 5 through 15; an adapter position indexes straight into this list.
     */
    private var classCounts = (5..15).toList()
    private var totalClass = 1
    /**
     * The total at start, used to decide whether the stored class times must be reset on save.
     */
    private var originalTotalClass = 1

    private var adapter by Delegates.notNull<SelectTotalClassAdapter>()


    override fun getLayoutId(): Int
        = R.layout.activity_select_total_class

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
        initToolbar()
    }

    override fun initViews() {
        val json = getLessonJson()
        lessonList = gson.fromJson(json, NewLessonList::class.java)
        getClassTimeJson()
        totalClass = getTotalClass()
        originalTotalClass = totalClass

        val linearLayoutManager = LinearLayoutManager(this)
        rv_select_total_class.layoutManager = linearLayoutManager
        addDivider(this, rv_select_total_class, R.color.colorListDivider, dip(1))
        adapter = SelectTotalClassAdapter(classCounts, totalClass)

        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(position: Int, id: Int) {
                val temp = classCounts[position]

                val contentBean = lessonList?.data?.content

                // With no lesson data at all, any count is accepted. The return leaves the click
                // handler early.
                val lessonsBeen = contentBean?.lessons ?: run {
                    totalClass = temp
                    adapter.updateTotalClass(totalClass)
                    adapter.notifyDataSetChanged()

                    return
                }

                // Example: choosing 8 while a lesson ends at period 10 keeps that lesson here, so
                // 8 is refused.
                val greatLessonList = lessonsBeen.filter { it.endClass > temp }

                if (greatLessonList.isEmpty()) {
                    totalClass = temp
                    adapter.updateTotalClass(totalClass)
                    adapter.notifyDataSetChanged()
                } else {
                    // The toast names the highest end period, the smallest count that would be
                    // accepted.
                    val max: NewLessonList.DataBean.ContentBean.LessonsBean? = greatLessonList.maxBy { it.endClass }
                    showToast("节数设置过小,第%d节有课".format(max?.endClass))
                }
            }
        })

        rv_select_total_class.adapter = adapter

        if (TextUtils.isEmpty(getCurrentTerm())) {
            showToast("请先选择当前学期")
            // Request code 343 is checked in onActivityResult.
            AppCompatActivity@this.startActivityForResult<MyTermActivity>(343)
        }
    }

    private fun initToolbar() {
        // The toolbar's left button saves exactly as back does, so both exits return the same
        // result.
        bar_set_total_class.layoutCommonActionBarLeft.setOnClickListener {
            saveTotalClass()
            finish()
        }
    }

    override fun onBackPressed() {
        saveTotalClass()
        super.onBackPressed()
    }

    private fun saveTotalClass() {
        putTotalClass(totalClass)
        val intent = Intent()
        intent.putExtra("totalClass", totalClass)
        // The result is 200 even when the total is unchanged.
        setResult(200, intent)

        // Class times are rebuilt only on a real change; an unchanged total keeps the stored
        // times.
        if (totalClass != originalTotalClass) {
            // Example: a total of 6 gives entries indexed 1 to 6, each with start and end time
            // indexes of -1 and error false.
            val classTimeBeen = (1..totalClass)
                    .map {
                        val classTimeBean = SchoolExtra.DataBean.ClassTimeBean()
                        classTimeBean.index = it
                        classTimeBean.startTimeIndex = -1
                        classTimeBean.endTimeIndex = -1
                        classTimeBean.error = false
                        return@map classTimeBean
                    }
            // serializeNulls writes null fields into the JSON instead of leaving them out.
            val json = GsonBuilder().serializeNulls().create().toJson(classTimeBeen)
            putClassTimeJson(json)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (343 == requestCode) {
            // No term was chosen, so this screen cannot continue and closes.
            if (200 != resultCode) {
                finish()
            }
        }
    }
}
