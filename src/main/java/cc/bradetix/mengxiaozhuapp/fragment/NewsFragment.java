/*
 * Shows two swipeable news pages, popular and follow, with tab titles and an underline indicator.
 * initView binds the views, builds both page views against the host MainActivity and hands them to
 * a ViewPager through ViewPagerAdapter. Tab taps move the pager. onPageSelected runs for both taps
 * and swipes, records the page and colors the titles, and currentPage is the state both paths
 * share.
 */
package cc.bradetix.mengxiaozhuapp.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.bradetix.mengxiaozhuapp.R;
import cc.bradetix.mengxiaozhuapp.adapter.ViewPagerAdapter;
import cc.bradetix.mengxiaozhuapp.news.FollowView;
import cc.bradetix.mengxiaozhuapp.news.PopularView;
import cc.bradetix.mengxiaozhuapp.ui.MainActivity;

import com.viewpagerindicator.PageIndicator;
import com.viewpagerindicator.UnderlinePageIndicator;

import java.util.ArrayList;

public class NewsFragment  extends Fragment implements ViewPager.OnPageChangeListener {
    private View rootView;
    @BindView(R.id.vp_fragment_news)
    ViewPager mVpNews;
    @BindView(R.id.tv_fragment_popular)
    TextView mTvPopular;
    @BindView(R.id.tv_fragment_follow)
    TextView mTvFollow;

    private ArrayList<View> pages;
    private PopularView popularView;
    private FollowView followView;
    /**
     * Index of the page shown, 0 for popular and 1 for follow; both click handlers and
     * onPageSelected keep it in step.
     */
    private int currentPage = 0;
    private ViewPagerAdapter pagerAdapter;
    @BindView(R.id.indicator)
    com.viewpagerindicator.UnderlinePageIndicator indicator;
    private PageIndicator pageIndicator;
    private MainActivity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_news, null);
        initView();
        return rootView;
    }

    public void initView() {
        ButterKnife.bind(this, rootView);
        pages = new ArrayList<>();
        activity = (MainActivity) getActivity();
        // Order in this list fixes the indices the tabs use: 0 is the popular view and 1 is the
        // follow view.
        popularView = new PopularView(activity);
        followView = new FollowView(activity);
        pages.add(popularView);
        pages.add(followView);
        pagerAdapter = new ViewPagerAdapter(pages);
        // With only two pages, a limit of 2 keeps both alive, so swiping between them never
        // rebuilds either view.
        mVpNews.setOffscreenPageLimit(2);
        mVpNews.addOnPageChangeListener(this);
        mVpNews.setAdapter(pagerAdapter);

        // setViewPager needs an adapter already set on the pager, hence this comes after
        // setAdapter.
        indicator.setViewPager(mVpNews);
        // With fading off, the underline stays visible instead of fading out when the user stops
        // scrolling.
        indicator.setFades(false);
        pageIndicator = indicator;

    }

    @OnClick(R.id.tv_fragment_popular)
    void clickPopular() {
        // Tapping the current tab does nothing; otherwise setCurrentItem also fires
        // onPageSelected, which recolors the titles.
        if(currentPage != 0) {
            mVpNews.setCurrentItem(0);
            currentPage = 0;
        }
    }

    @OnClick(R.id.tv_fragment_follow)
    void clickFollow() {
        if(currentPage != 1) {
            mVpNews.setCurrentItem(1);
            currentPage = 1;
        }
    }

    /**
     * Runs for swipes and tab taps alike, so this is the single place where the title colors
     * change.
     */
    @Override
    public void onPageSelected(int position) {
        // Highlight the tab title of the selected page
        switch (position) {
            case 0 :
                currentPage = 0;
                mTvPopular.setTextColor(getResources().getColor(R.color.colorBlue));
                mTvFollow.setTextColor(getResources().getColor(R.color.colorGray));
                break;
            case 1:
                currentPage = 1;
                mTvPopular.setTextColor(getResources().getColor(R.color.colorGray));
                mTvFollow.setTextColor(getResources().getColor(R.color.colorBlue));
                break;
        }
    }

    /**
     * Scroll progress is not used; only the final selection matters here.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
