/*
 * Sets up the screen for adding lessons for the current term, with a synced-lessons tab and an
 * optional recommended-lessons tab in a ViewPager. onCreate builds the views and tab clicks, then
 * initData reads the stored profile and requests recommendations, or first sends the user to pick
 * a term (request 343). Both cached and network replies go through parseRecommendResponse, which
 * adds the recommended fragment and reveals its tab only when the list is non-empty. The fragments
 * list and adapter are shared state, so initViews must run before any reply is parsed.
 */
package cc.bradetix.mengxiaozhuapp.ui

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import cc.bradetix.mengxiaozhuapp.R
import cc.bradetix.mengxiaozhuapp.adapter.ViewPagerAdapter
import cc.bradetix.mengxiaozhuapp.callback.HttpCallback
import cc.bradetix.mengxiaozhuapp.fragment.AcademicTermUtils
import cc.bradetix.mengxiaozhuapp.fragment.LessonFragment
import cc.bradetix.mengxiaozhuapp.fragment.SyncEduFragment
import cc.bradetix.mengxiaozhuapp.fragment.RecommendLessonFragment
import cc.bradetix.mengxiaozhuapp.model.RecommendLessonList
import kotlinx.android.synthetic.main.activity_add_my_lesson.*
import org.jetbrains.anko.startActivityForResult
import org.xutils.common.util.LogUtil
import kotlin.properties.Delegates

/**
 * Page 0 is always SyncEduFragment; page 1 exists only after a non-empty recommendation reply.
 */
class AddMyLessonActivity : BaseMengActivity() {

    /**
     * Overwritten by every parse, whether from cache or network, so it holds the latest reply.
     */
    private var lessonList: RecommendLessonList? = null
    /**
     * notNull throws if read before it is first set, which initData does before using it.
     */
    private var termCn by Delegates.notNull<String>()

    // create fragment container
    private var fragments: ArrayList<LessonFragment> = ArrayList()
    /**
     * Set in initViews; parseRecommendResponse calls notifyDataSetChanged on it, so replies must
     * not arrive before initViews.
     */
    private var adapter by Delegates.notNull<ViewPagerAdapter<LessonFragment>>()
    private var syncEduFragment by Delegates.notNull<SyncEduFragment>()

    override fun getLayoutId(): Int
        = R.layout.activity_add_my_lesson

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initViews must come first, since initData's callbacks touch the adapter and the
        // fragments list.
        initViews()
        bindTabListeners()
        initData()
    }

    override fun initViews() {
        syncEduFragment = SyncEduFragment()
        fragments.add(syncEduFragment)
        adapter = ViewPagerAdapter(supportFragmentManager, fragments)
        vpFragmentAddLesson.setSlide(true)
        vpFragmentAddLesson.adapter = adapter
        indicator.setFades(false)
        indicator.setViewPager(vpFragmentAddLesson, 0)
        tvTagSyncEdu.setTypeface(null, Typeface.BOLD)
        tvTagManualAdd.setTypeface(null, Typeface.NORMAL)
        tvTagSyncEdu.setTextColor(AcademicTermUtils.getColor(this, R.color.colorNewBlue))
        tvTagManualAdd.setTextColor(AcademicTermUtils.getColor(this, R.color.colorNewFont))
        // The manual tab stays hidden until parseRecommendResponse finds recommendations, so page
        // 1 cannot be chosen before it exists.
        tvTagManualAdd.visibility = View.GONE
    }

    private fun bindTabListeners() {
        // Each tab switches pages only when not already shown, then swaps the bold style and blue
        // colour onto itself.
        tvTagSyncEdu.setOnClickListener(View.OnClickListener {
            if (vpFragmentAddLesson.getCurrentItem() != 0) {
                vpFragmentAddLesson.setCurrentItem(0, true)
                tvTagSyncEdu.setTypeface(null, Typeface.BOLD)
                tvTagManualAdd.setTypeface(null, Typeface.NORMAL)
                tvTagSyncEdu.setTextColor(AcademicTermUtils.getColor(this, R.color.colorNewBlue))
                tvTagManualAdd.setTextColor(AcademicTermUtils.getColor(this, R.color.colorNewFont))
            }
        })
        tvTagManualAdd.setOnClickListener(View.OnClickListener {
            if (vpFragmentAddLesson.getCurrentItem() != 1) {
                vpFragmentAddLesson.setCurrentItem(1, true)
                tvTagSyncEdu.setTypeface(null, Typeface.NORMAL)
                tvTagManualAdd.setTypeface(null, Typeface.BOLD)
                tvTagSyncEdu.setTextColor(AcademicTermUtils.getColor(this, R.color.colorNewFont))
                tvTagManualAdd.setTextColor(AcademicTermUtils.getColor(this, R.color.colorNewBlue))
            }
        })
    }

    override fun initData() {
        val schoolName = app.getShareDataStr("school_name")

        tvSchool.text = schoolName

        termCn = AcademicTermUtils.getTermCn()
        // Without a term no request is made; the result of the term screen resumes the flow in
        // onActivityResult.
        if (TextUtils.isEmpty(termCn)) {
            showToast("请先设置当前学期")
            startActivityForResult<MyTermActivity>(343)
            return
        } else {
            tvBarTitle.text = termCn
        }
        val schoolId = app.getShareDataInt("school_id")
        val enterYear = app.getShareDataInt("enter_year")
        val department = app.getShareDataStr("department")
        val profession = app.getShareDataStr("profession")

        val curYear = AcademicTermUtils.getCurrentYear()
        val curTerm = AcademicTermUtils.getCurrentNo()
        // study year counted from the year of enrolment
        val grade = curYear - enterYear + 1
        // grade follows from the stored enrolment year, e.g. enterYear one less than curYear gives
        // grade 2.
        app.httpApi.getRecommendLessons(app.token, schoolId, grade, curYear, curTerm,
                department, profession, object : HttpCallback {
            override fun onSuccess(value: String) {
                LogUtil.e("result=" + value)
                parseRecommendResponse(value)
            }

            // A cached reply and then a network reply can both be parsed; the fragment reuse below
            // keeps page 1 single.
            override fun onCache(value: String) {
                parseRecommendResponse(value)
            }

            override fun onError(e: Throwable) {}
        })
    }

    private fun parseRecommendResponse(result: String) {
        lessonList = app.gson.fromJson(result, RecommendLessonList::class.java)
        // A non-zero code or missing data leaves the manual tab hidden.
        if (lessonList == null || lessonList!!.code != 0 || lessonList!!.data == null) return
        // recommend?.isEmpty() != false is true both for a null list and an empty one, so either
        // returns early.
        if (lessonList != null && lessonList!!.data != null &&
                (lessonList!!.data.recommend?.isEmpty() != false)) return

        tvTagManualAdd.visibility = View.VISIBLE
        // Reuses a fragment added by an earlier parse instead of making a new one each time.
        val recommendFragment = fragments.filterIsInstance<RecommendLessonFragment>().firstOrNull()
                ?: RecommendLessonFragment()
        // 防止重复添加, 忽略重复的fragment对象
        if (!fragments.any { recommendFragment.getFragmentTag() == it.getFragmentTag() }) {
            fragments.add(recommendFragment)
        }
        // Tells the pager that a second page may now exist.
        adapter.notifyDataSetChanged()
        recommendFragment.setLessonList(lessonList)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            343 -> {
                // 200 means a term was set; any other result finishes this screen, since it cannot
                // work without a term.
                if (200 == resultCode) {
                    // The title is refreshed and initData is rerun, so recommendations are
                    // requested after the term is set.
                    termCn = AcademicTermUtils.getTermCn()
                    tvBarTitle.text = termCn
                    initData()
                } else finish()
            }
            else -> {
            }
        }
    }
}
