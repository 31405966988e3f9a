/*
 * Hosts three exam pages (society exams, school exams and the user's reminders) in a pager, with a
 * tab row built in code. Every way of changing page does the same three steps: set the pager item,
 * call resetTabs, then mark the matching tab selected and bold. Pages change through a tab click,
 * the intent extras in setupViews, or a result in onActivityResult. The action bar's right button
 * delegates to the school exam fragment. The right text view stays hidden, except that page 1
 * hands its visibility to that fragment.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.bradetix.mengxiaozhuapp.R;
import cc.bradetix.mengxiaozhuapp.adapter.MainPagerAdapter;
import cc.bradetix.mengxiaozhuapp.fragment.MyExamPlanFragment;
import cc.bradetix.mengxiaozhuapp.fragment.SchoolExamFragment;
import cc.bradetix.mengxiaozhuapp.fragment.SocietyExamFragment;
import cc.bradetix.mengxiaozhuapp.widget.EnableSlideViewPager;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.common.util.LogUtil;

public class ExamListActivity extends BaseMengActivity {
    @BindView(R.id.vp_exam_list)
    EnableSlideViewPager vpExamList;

    @BindView(R.id.tv_common_actionbar_right)
    TextView tvRightRefresh;

    @BindView(R.id.ll_exam_list_container)
    LinearLayout llBottomContainer;

    /**
     * Order must match createFragments, because the tab at index i opens fragments.get(i).
     */
    String[] tabTitles = {"社会考试", "学校考试", "我的提醒"};
    MainPagerAdapter pagerAdapter;
    private SocietyExamFragment societyExamFragment;
    private SchoolExamFragment schoolExamFragment;
    private MyExamPlanFragment myExamPlanFragment;
    private List<Fragment> fragments = new ArrayList<>();

    @OnClick(R.id.layout_common_actionbar_right)
    void refreshSchoolExam() {
        // schoolExamFragment is set in createFragments, so this relies on setupViews having run.
        schoolExamFragment.checkVerifyStatus();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupViews();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exam_list;
    }

    public void setupViews() {
        tvRightRefresh.setVisibility(View.INVISIBLE);
        // 创建fragment对象
        createFragments();
        // 绑定底部按钮组视图并设置点击事件
        addTabs(tabTitles);

        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), fragments);
        vpExamList.setAdapter(pagerAdapter);
        vpExamList.setSlide(false);
        // With three pages, a limit of 2 keeps every fragment alive whichever page is shown.
        vpExamList.setOffscreenPageLimit(2);

        vpExamList.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Also runs when setCurrentItem is called from code and the page changes, so the
                // refresh view is hidden whenever any page other than 1 is reached.
                if (position == 1) { // 学校考试
                    schoolExamFragment.updateBindVisibility();

                } else { // 刷新按钮
                    tvRightRefresh.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        int jumpTarget = getIntent().getIntExtra("gotoMyRemind", 0);
        LogUtil.e(String.valueOf(jumpTarget));
        // An extra of 100 opens page 2; any other value leaves the pager on page 0.
        if (jumpTarget == 100) {
            vpExamList.setCurrentItem(2);
            resetTabs();
            TextView tv = (TextView) llBottomContainer.getChildAt(2);
            tv.setSelected(true);
            tv.setTypeface(null, Typeface.BOLD);
        }
        int gotoMyPlan = getIntent().getIntExtra("index", 0);
        LogUtil.e("index=" + gotoMyPlan);
        // Runs after the check above, so when both extras are present this index decides the page.
        // It must lie within 0 to 2, the range of tab indexes.
        if (gotoMyPlan != 0) {
            vpExamList.setCurrentItem(gotoMyPlan);
            resetTabs();
            TextView tv = (TextView) llBottomContainer.getChildAt(gotoMyPlan);
            tv.setSelected(true);
            tv.setTypeface(null, Typeface.BOLD);
        }
    }

    private void createFragments() {
        societyExamFragment = new SocietyExamFragment();
        schoolExamFragment = new SchoolExamFragment();
        myExamPlanFragment = new MyExamPlanFragment();

        fragments.add(societyExamFragment);
        fragments.add(schoolExamFragment);
        fragments.add(myExamPlanFragment);
    }

    private void addTabs(String[] tabs) {
        int tabWidth = 0;
        // On screens at least 410dp wide, 48dp is taken off before splitting. For example, 1080px
        // at density 2.625 is about 411dp, so each tab gets (1080 - 126) / 3 = 318px. A 720px
        // screen at density 2 is 360dp, so each tab gets 720 / 3 = 240px.
        if (DensityUtil.px2dip(DensityUtil.getScreenWidth()) >= 410) {
            tabWidth = (DensityUtil.getScreenWidth() - DensityUtil.dip2px(48)) / tabs.length;
        } else {
            tabWidth = DensityUtil.getScreenWidth() / tabs.length;
        }

        int tabHeight = DensityUtil.dip2px(45);

        for (int i = 0; i < tabs.length; i++) {
            String text = tabs[i];
            TextView textView = new TextView(this);

            textView.setText(text);
            textView.setTextColor(getResources().getColorStateList(R.color.bg_score_year_text_color_click_selector));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textView.setGravity(Gravity.CENTER);
            textView.setTypeface(null, Typeface.NORMAL);
            // The tag carries the tab's index, which the click listener reads back to pick both
            // the page and the child to highlight.
            textView.setTag(i);
            textView.setOnClickListener(v -> {
                resetTabs();
                int index = (Integer) v.getTag();
                vpExamList.setCurrentItem(index);
                TextView tv = (TextView) llBottomContainer.getChildAt(index);
                tv.setSelected(true);
                tv.setTypeface(null, Typeface.BOLD);
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(tabWidth, tabHeight);
            textView.setLayoutParams(params);
            llBottomContainer.addView(textView);
        }

        // Highlights tab 0 to match the pager's starting page; setupViews may move the highlight
        // afterwards.
        TextView tv = (TextView) llBottomContainer.getChildAt(0);
        tv.setSelected(true);
        tv.setTypeface(null, Typeface.BOLD);
    }

    /**
     * Clears selection and bold on every tab, so callers can then highlight exactly one.
     */
    final void resetTabs() {
        for (int i = 0; i < llBottomContainer.getChildCount(); i++) {
            llBottomContainer.getChildAt(i).setSelected(false);
            ((TextView) llBottomContainer.getChildAt(i)).setTypeface(null, Typeface.NORMAL);
        }
    }

    /**
     * Gives other code access to the action bar's right text view, whose visibility setupViews and
     * onPageSelected also change.
     */
    public TextView getRightRefreshView() {
        return tvRightRefresh;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 3333 is handled. Result 2222 moves to page 2, highlights its tab and
        // refreshes the plan fragment. Result 111 refreshes the plan fragment without changing
        // page.
        if (3333 == requestCode) {
            if (2222 == resultCode) {
                vpExamList.setCurrentItem(2);

                resetTabs();
                TextView tv = (TextView) llBottomContainer.getChildAt(2);
                tv.setSelected(true);
                tv.setTypeface(null, Typeface.BOLD);

                myExamPlanFragment.refreshData();
            }
            if (111 == resultCode) {
                myExamPlanFragment.refreshData();
            }
        }
    }
}
