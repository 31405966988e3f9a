/*
 * Shows plans in two swipeable pages, unfinished at index 0 and finished at index 1, with tag
 * buttons and an underline indicator kept in step through currentTab. Bottom-bar and right
 * action-bar actions go to the current tab's fragment, and switching tabs takes the other fragment
 * out of selectMode 2. Adding a plan starts PlanDetailEditActivity with request 22; a result of 33
 * sets hasChanged, which is passed back as result 33 on leaving. A "planID" extra picks the
 * starting tab from that plan's deadline and cancels its notification.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.bradetix.mengxiaozhuapp.App;
import cc.bradetix.mengxiaozhuapp.R;
import cc.bradetix.mengxiaozhuapp.adapter.MainPagerAdapter;
import cc.bradetix.mengxiaozhuapp.fragment.PlanFinishFragment;
import cc.bradetix.mengxiaozhuapp.fragment.PlanUnFinishFragment;
import cc.bradetix.mengxiaozhuapp.model.NewPlan;
import cc.bradetix.mengxiaozhuapp.model.NewPlanDao;
import cc.bradetix.mengxiaozhuapp.util.DateUtil;
import cc.bradetix.mengxiaozhuapp.widget.EnableSlideViewPager;

import com.viewpagerindicator.UnderlinePageIndicator;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.common.util.LogUtil;

public class PlanListActivity extends BaseMengActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.indicator)
    UnderlinePageIndicator vIndicator;

    @BindView(R.id.vp_fragment_plans)
    EnableSlideViewPager vpPlans;

    @BindView(R.id.ll_bottom_delete_operate)
    LinearLayout llDeleteOperate;

    @BindView(R.id.ll_bottom_menu_operate)
    LinearLayout llMenuOperate;

    @BindView(R.id.iv_plan_delete_ok)
    ImageView ivDeleteDetermine;

    @BindView(R.id.layout_common_actionbar_right)
    public FrameLayout flRight;

    @BindView(R.id.tv_tag_plan_list_current)
    TextView tvTagCurrent;

    @BindView(R.id.tv_tag_plan_list_complete)
    TextView tvTagComplete;

    /**
     * Order fixes the page index: unFinishFragment first, finishFragment second, matching
     * currentTab.
     */
    private List<Fragment> fragments;
    private PlanFinishFragment finishFragment;
    private PlanUnFinishFragment unFinishFragment;
    private MainPagerAdapter pagerAdapter;


    public int currentTab;//0代表未完成，1代表完成

    /**
     * Set once an edit returns 33; back() and onBackPressed then return 33 to the caller.
     */
    public boolean hasChanged = false;

    /**
     * The account the plan requests are made for.
     */
    public String userId = App.getInstance().getShareDataStr("acid");

    @OnClick(R.id.layout_common_actionbar_left)
    @Override
    void back() {
        // Both back paths report 33 so the caller can tell that plans changed.
        if (hasChanged) {
            setResult(33);
        }
        super.back();
    }

    @OnClick(R.id.iv_plan_delete_ok)
    void clickDeleteOk() {
        // currentTab is only ever set to 0 or 1 in this class, so at most one fragment is asked.
        if (1 == currentTab) {
            finishFragment.showDeleteDialog();
        }
        if (currentTab == 0) {
            unFinishFragment.showDeleteDialog();
        }
    }

    @OnClick(R.id.layout_common_actionbar_right)
    void listEdit() {
        if (1 == currentTab) {
            finishFragment.toggleSelectMode();
        }
        if (currentTab == 0) {
            unFinishFragment.toggleSelectMode();
        }
    }

    @OnClick(R.id.iv_plan_delete_cancel)
    void clickDeleteCancel() {
        if (1 == currentTab) {
            finishFragment.resetSelectState();
        }
        if (currentTab == 0) {
            unFinishFragment.resetSelectState();
        }
    }

    @OnClick(R.id.tv_tag_plan_list_current)
    void clickCurrentTag() {
        // Clicking the tag that is already selected does nothing.
        if (currentTab != 0) {
            tvTagCurrent.setSelected(true);
            tvTagComplete.setSelected(false);
            vpPlans.setCurrentItem(0);
            currentTab = 0;
            // Leaving the finished page while its selectMode is 2 toggles it back, so that page
            // does not stay in that mode unseen.
            if (finishFragment.selectMode == 2) finishFragment.toggleSelectMode();
        }
    }

    @OnClick(R.id.tv_tag_plan_list_complete)
    void clickCompleteTag() {
        if (currentTab != 1) {
            tvTagCurrent.setSelected(false);
            tvTagComplete.setSelected(true);
            vpPlans.setCurrentItem(1);
            currentTab = 1;
            if (unFinishFragment.selectMode == 2) unFinishFragment.toggleSelectMode();
        }
    }

    @OnClick(R.id.iv_plan_add)
    void gotoAdd() {
        // Request code 22 is matched in onActivityResult.
        startActivityForResult(
                new Intent(this, PlanDetailEditActivity.class),
                22);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    public void initViews() {
        //设置Fragments
        fragments = new ArrayList<>();
        finishFragment = new PlanFinishFragment();
        unFinishFragment = new PlanUnFinishFragment();
        fragments.add(unFinishFragment);
        fragments.add(finishFragment);
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), fragments);

        //设置ViewPager
        vpPlans.setSlide(true);
        vpPlans.setAdapter(pagerAdapter);
        vpPlans.addOnPageChangeListener(this);

        //设置indicator
        vIndicator.setFades(false);
        vIndicator.setViewPager(vpPlans, 0);

        tvTagCurrent.setSelected(true);
        tvTagComplete.setSelected(false);
        currentTab = 0;

        //处理计划到期跳转
        long planID = getIntent().getLongExtra("planID", -1);
        if (planID != -1) {
            NewPlanDao newDao = App.getInstance().getNewPlanDao();
            if (newDao != null) {
                NewPlan plan = newDao.load(planID);
                if (plan != null) {
                    Date date = new Date(plan.getDeadline());
                    // A deadline later than now, or earlier today, keeps the unfinished tab; only
                    // a deadline on an earlier day selects the finished tab. E.g. a deadline at
                    // 08:00 checked at 10:00 the same day is not after now but is the same day, so
                    // tab 0.
                    if (date.after(new java.util.Date())) {
                        currentTab = 0;
                    } else if (DateUtil.isSameDay(date, new java.util.Date())) {
                        currentTab = 0;
                    } else {
                        currentTab = 1;
                    }
                    // Cancels the notification whose id is the plan id cast to int.
                    app.getNotificationManager().cancel((int) planID);//取消该计划的notification
                }
            }
        }

        // The tags above were set for tab 0; if the plan picked tab 1, the page change triggers
        // onPageSelected, which updates them.
        vpPlans.setCurrentItem(currentTab);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_plan_list;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        LogUtil.e("position=" + position);
        switch (position) {
            case 0:
                tvTagCurrent.setSelected(true);
                tvTagComplete.setSelected(false);
                currentTab = 0;
                // The edit button is hidden while the shown page's planList is empty.
                if (unFinishFragment.planList.size() == 0) {
                    flRight.setVisibility(View.GONE);
                } else {
                    flRight.setVisibility(View.VISIBLE);
                }
                if (finishFragment.selectMode == 2) {
                    finishFragment.toggleSelectMode();
                }
                break;
            case 1:
                tvTagCurrent.setSelected(false);
                tvTagComplete.setSelected(true);
                currentTab = 1;
                if (finishFragment.planList.size() == 0) {
                    flRight.setVisibility(View.GONE);
                } else {
                    flRight.setVisibility(View.VISIBLE);
                }
                if (unFinishFragment.selectMode == 2) {
                    unFinishFragment.toggleSelectMode();
                }
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * The menu bar and delete bar are swapped so exactly one of them is visible.
     */
    public void showMenuOperate() {
        llMenuOperate.setVisibility(View.VISIBLE);
        llDeleteOperate.setVisibility(View.GONE);
    }

    public void showDeleteOperate() {
        llMenuOperate.setVisibility(View.GONE);
        llDeleteOperate.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a 33 result from request 22 marks a change and reloads the unfinished fragment.
        if (22 == requestCode) {
            if (33 == resultCode) {
                hasChanged = true;
                unFinishFragment.reload();
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (hasChanged) {
            setResult(33);
        }
        super.onBackPressed();
    }

    public PlanUnFinishFragment getUnFinishFragment() {
        return unFinishFragment;
    }

    public ImageView getDeleteDetermineView() {
        return ivDeleteDetermine;
    }

}
