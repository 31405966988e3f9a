/*
 * Shows two guide pages in a pager with a page indicator. The start button opens MainActivity,
 * finishes this screen and plays a slide-in transition.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cc.bradetix.mengxiaozhuapp.R;
import cc.bradetix.mengxiaozhuapp.adapter.ViewPagerAdapter;
import cc.bradetix.mengxiaozhuapp.guide.GuidePageOne;
import cc.bradetix.mengxiaozhuapp.guide.GuidePageTwo;

import com.rd.PageIndicatorView;

import java.util.ArrayList;

public class GuideActivity extends BaseMengActivity {

    @BindView(R.id.vp_activity_guide)
    ViewPager mVpGuide;
    @BindView(R.id.pageIndicatorView)
    PageIndicatorView mPageIndicatorView;

    private ArrayList<View> pages;
    private ViewPagerAdapter pagerAdapter;
    private GuidePageOne guidePageOne;
    private GuidePageTwo guidePageTwo;


    /**
     * Time of the last accepted start click. It starts at 0, so the first click always passes.
     */
    private long lastClickTime;

    @OnClick(R.id.btn_start)
    void start() {
        long currTime = System.currentTimeMillis();
        // Clicks within 1000 ms of the last accepted one are ignored. With an accepted click at t,
        // a click at t + 400 returns here, while one at t + 1200 goes through and becomes the new
        // reference.
        if (currTime - lastClickTime < 1000) {
            return;
        } else {
            lastClickTime = currTime;
        }
        startActivity(new Intent(this, MainActivity.class));
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_no);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;
    }

    public void initViews() {
        initPages();
    }

    public void initPages() {
        pages = new ArrayList<View>();
        guidePageOne = new GuidePageOne(this);
        guidePageTwo = new GuidePageTwo(this);

        pages.add(guidePageOne);
        pages.add(guidePageTwo);
        pagerAdapter = new ViewPagerAdapter(pages);
        // Both guide pages stay in memory, and the indicator is attached only after the pager has
        // its adapter.
        mVpGuide.setOffscreenPageLimit(2);
        mVpGuide.setAdapter(pagerAdapter);
        mPageIndicatorView.setViewPager(mVpGuide);
    }
}
