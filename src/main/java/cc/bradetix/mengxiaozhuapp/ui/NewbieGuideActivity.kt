/*
 * Pages through two guide fragments in a ViewPager, with a page indicator tied to the same pager.
 * A tap on the start text closes the screen. The "top" extra is read into topIndex, which defaults
 * to 0, and is only logged here. Other code can read it through its public getter.
 */
package cc.bradetix.mengxiaozhuapp.ui

import android.os.Bundle
import android.support.v4.view.ViewPager
import android.widget.TextView
import cc.bradetix.mengxiaozhuapp.R
import cc.bradetix.mengxiaozhuapp.adapter.ViewPagerAdapter
import cc.bradetix.mengxiaozhuapp.fragment.FirstGuideFragment
import cc.bradetix.mengxiaozhuapp.fragment.LessonFragment
import cc.bradetix.mengxiaozhuapp.fragment.SecondGuideFragment
import com.rd.PageIndicatorView
import org.xutils.common.util.LogUtil

class NewbieGuideActivity : BaseMengActivity() {

    /**
     * This is set once in initViews from the intent and cannot be changed from outside the class.
     */
    var topIndex = 0
        private set

    override fun getLayoutId(): Int
        = R.layout.activity_newbie_guide

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
    }

    override fun initViews() {
        topIndex = intent.getIntExtra("top",0)
        LogUtil.e("top="+topIndex)
        val lessonFragment1 = FirstGuideFragment()
        val lessonFragment2 = SecondGuideFragment()
        val fragmentArray = mutableListOf<LessonFragment>(lessonFragment1,lessonFragment2)
        val pagerAdapter = ViewPagerAdapter(supportFragmentManager,fragmentArray)
        findViewById<ViewPager>(R.id.vp_lesson_guide).adapter = pagerAdapter
        // With a limit of 2, both guide pages stay in memory while the user swipes between them.
        findViewById<ViewPager>(R.id.vp_lesson_guide).offscreenPageLimit = 2
        findViewById<PageIndicatorView>(R.id.pageIndicatorView).setViewPager(findViewById<ViewPager>(R.id.vp_lesson_guide))
        findViewById<TextView>(R.id.tv_start).setOnClickListener {
            finish()
        }
    }

}
