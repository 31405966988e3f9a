/*
 * Shows the current user's unexpired plans as looping banner pages, each with a live
 * day/hour/minute/second countdown to its deadline. onResume reloads the plans from the DAO, drops
 * the ones whose deadline has passed and hands the rest to the banner. The banner asks the holder
 * creator for one ViewHolder per page. Each holder fills four number pickers with descending
 * option lists and starts a background thread that recomputes the time difference every second and
 * posts it to the holder's handler, which scrolls the pickers on the handler's thread. The plans
 * list, currentPosition and viewPager are shared by the page listener, loadPlans and the holders'
 * click methods.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.bradetix.mengxiaozhuapp.App;
import cc.bradetix.mengxiaozhuapp.R;
import cc.bradetix.mengxiaozhuapp.util.DateUtil;
import cc.bradetix.mengxiaozhuapp.util.CommonUtils;
import cc.bradetix.mengxiaozhuapp.model.NewPlan;
import cc.bradetix.mengxiaozhuapp.model.NewPlanDao;
import cc.bradetix.mengxiaozhuapp.model.PlanBean;
import cc.bradetix.mengxiaozhuapp.widget.GifView;
import cc.bradetix.mengxiaozhuapp.widget.NumberPickerView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.view.CBLoopViewPager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PlanCountDownActivity extends BaseMengActivity {

    @BindView(R.id.cb_plan_count_down)
    ConvenientBanner<PlanBean> cbPlanCountDown;
    @BindView(R.id.ll_no_plan)
    LinearLayout llNoPlan;
    @BindView(R.id.rl_plan_info)
    RelativeLayout rlPlanInfo;
    @BindView(R.id.gif_count_down)
    GifView gifCountDown;

    /**
     * Backing data for the banner pages; holders index into it by page position, and loadPlans
     * clears and refills it on every resume.
     */
    List<PlanBean> plans = new ArrayList<>();
    /**
     * Taken from the banner in initBanner, which runs in onCreate, so it is set before loadPlans
     * first uses it in onResume.
     */
    CBLoopViewPager viewPager;

    /**
     * Shared by all holders, so each array holds whatever the last holder to run its setup built.
     */
    String[] dayOptions;
    String[] hourOptions;
    String[] minuteOptions;
    String[] secondOptions;

    private com.bigkoo.convenientbanner.holder.CBViewHolderCreator holderCreator;
    /**
     * Index of the selected page, kept in step by onPageSelected and re-read after each refresh in
     * loadPlans.
     */
    private int currentPosition;

    @OnClick(R.id.iv_plan_add)
    void gotoAdd() {
        Intent intent = new Intent(this, PlanListActivity.class);
        // All three screens are opened with request code 22; when this activity comes back to the
        // front, onResume reloads the plans anyway.
        intent.putExtra("action", 3);
        startActivityForResult(intent, 22);
    }

    @OnClick(R.id.layout_common_actionbar_right)
    void gotoList() {
        startActivityForResult(new Intent(this, PlanListActivity.class), 22);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_plan_count_down;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initBanner dereferences cbPlanCountDown and gifCountDown, so both must already be bound
        // when super.onCreate returns.
        initBanner();
        currentPosition = 0;
        plans.clear();
    }

    public void initBanner() {
        // The banner calls this factory for each page, so every page gets its own ViewHolder with
        // its own handler and thread.
        holderCreator = new com.bigkoo.convenientbanner.holder.CBViewHolderCreator() {
            public ViewHolder createHolder() {
                return new ViewHolder(PlanCountDownActivity.this);
            }
        };
        cbPlanCountDown.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager = cbPlanCountDown.getViewPager();
        gifCountDown.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        gifCountDown.start();
    }

    /**
     * Reads the plans whose Mid equals the stored "acid" value and whose Type is 0, keeps those
     * with deadlines not yet past, and switches between the no-plan view and the banner.
     */
    private void loadPlans() {
        NewPlanDao newPlanDao = App.getInstance().getNewPlanDao();

        List<NewPlan> newPlanList;
        // Without a DAO the list stays empty and the no-plan view is shown.
        if (newPlanDao == null) {
            newPlanList = new ArrayList<>();
        } else {
            newPlanList = newPlanDao.queryBuilder()
                                    .where(NewPlanDao.Properties.Mid.eq(App.getInstance().getShareDataStr("acid")),
                                       NewPlanDao.Properties.Type.eq(0)
                                    ).list();
        }

        if (newPlanList.size() == 0) {
            llNoPlan.setVisibility(View.VISIBLE);
            rlPlanInfo.setVisibility(View.GONE);
        } else {
            List<PlanBean> validPlanList = new ArrayList<>();

            for (int i = 0; i < newPlanList.size(); i++) {
                NewPlan plan = newPlanList.get(i);
                // Compared against a fresh Date on each pass; a deadline exactly equal to that
                // moment is not before it, so the plan is kept.
                if (new Date(plan.getDeadline()).before(new Date())) {
                    continue;
                }
                PlanBean planBean = CommonUtils.toPlanBean(plan);
                planBean.setHasAnimate(true);
                validPlanList.add(planBean);
            }
            plans.clear();
            plans.addAll(validPlanList);

            // Reached when every stored plan has expired, so the screen shows no-plan even though
            // the query returned rows.
            if (plans.size() == 0) {
                llNoPlan.setVisibility(View.VISIBLE);
                rlPlanInfo.setVisibility(View.GONE);
            } else {
                llNoPlan.setVisibility(View.GONE);
                rlPlanInfo.setVisibility(View.VISIBLE);
                // Remembers the page before the pages are replaced, so the same index is shown
                // again after the refresh; with fewer plans the pager stops at the last one.
                int i = currentPosition;
                cbPlanCountDown.setPages(holderCreator, plans);
                viewPager.setCurrentItem(i);
                // Read back from the pager because the requested index may not be the one it
                // actually selects.
                currentPosition = viewPager.getCurrentItem();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here refreshes the pages after returning from the list, add and edit screens.
        loadPlans();
    }

    /**
     * Builds one banner page. Each holder has its own handler and its own countDownThread, which
     * ends when the holder counts down again or the activity is destroyed.
     */
    class ViewHolder implements com.bigkoo.convenientbanner.holder.Holder<PlanBean> {

        @BindView(R.id.tv_plan_name)
        TextView tvPlanName;
        @BindView(R.id.tv_plan_deadline)
        TextView tvPlanDeadline;
        @BindView(R.id.npv_plan_count_down_day_num)
        NumberPickerView npvDayNum;
        @BindView(R.id.npv_plan_count_down_hour_num)
        NumberPickerView npvHourNum;
        @BindView(R.id.npv_plan_count_down_minute_num)
        NumberPickerView npvMinuteNum;
        @BindView(R.id.npv_plan_count_down_second_num)
        NumberPickerView npvSecondNum;

        private View rootView;
        /**
         * Created in createView and reused only to format the deadline date in UpdateUI.
         */
        Calendar calendar;
        CountDownHandler handler;
        Thread countDownThread;
        /**
         * Day count captured when the countdown starts; the day picker's options run from this
         * number down to 0, so remaining days d sit at index initialDays - d.
         */
        int initialDays;

        @OnClick(R.id.v_plan_count_down_previous)
        void gotoPrevious() {
            // Does nothing with no plans, since currentPosition would have no entry to index.
            if (plans.size() == 0) return;
            Date d = new Date(plans.get(currentPosition).getDeadline());
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
            // Restarts this holder's countdown, interrupting its previous ticking thread first.
            startCountDown(d);
        }

        @OnClick(R.id.v_plan_count_down_next)
        void gotoNext() {
            if (plans.size() == 0) return;
            Date d = new Date(plans.get(currentPosition).getDeadline());
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            startCountDown(d);
        }

        @OnClick(R.id.tv_plan_name)
        void gotoEdit() {
            Intent intent = new Intent(PlanCountDownActivity.this, PlanDetailEditActivity.class);
            intent.putExtra("plan", plans.get(currentPosition));
            startActivityForResult(intent, 22);
        }

        public ViewHolder(PlanCountDownActivity activity) {
            // A Handler made with no arguments attaches to the looper of the thread that
            // constructs the holder, so ticks posted by countDownThread are handled on that
            // thread.
            handler = new CountDownHandler(activity);
        }

        @Override
        public View createView(Context context) {
            rootView = View.inflate(context, R.layout.layout_plan_count_down_info, null);
            // Bind before the calendar and pickers are touched; UpdateUI and the setup methods
            // assume the fields are set.
            ButterKnife.bind(this, rootView);
            calendar = Calendar.getInstance();
            return rootView;
        }

        @Override
        public void UpdateUI(Context context, int position, PlanBean data) {

            tvPlanName.setText(data.getTitle());
            calendar.setTimeInMillis(data.getDeadline());
            tvPlanDeadline.setText(String.valueOf(DateFormat.format("yyyy年MM月dd日",
                                                                    calendar)));

            // The deadline is read from plans at the page position rather than from data; both
            // come from the same list that was passed to setPages.
            Date deadline = new Date(plans.get(position).getDeadline());
            startCountDown(deadline);
        }

        /**
         * Collapses each picker to a single "00" entry, used when no time difference is available.
         */
        private void resetPickers() {
            npvDayNum.updateDisplayedValues(new String[]{"00"});
            npvHourNum.updateDisplayedValues(new String[]{"00"});
            npvMinuteNum.updateDisplayedValues(new String[]{"00"});
            npvSecondNum.updateDisplayedValues(new String[]{"00"});
        }

        /**
         * Builds options from counter down to 0, padded to two digits; for counter 12 the array
         * has 13 entries, "12" at index 0 down to "00" at index 12.
         */
        private void setupDayPicker(int counter) {
            dayOptions = new String[counter + 1];
            for (int i = counter; i >= 0; i--) {
                if (i >= 10) {
                    dayOptions[counter - i] = String.valueOf(i);
                } else {
                    dayOptions[counter - i] = "0" + String.valueOf(i);
                }
            }

            // A picker that was already set up only gets its new options; the first setup also
            // sets the value range and selects index 0, which shows the full day count.
            if (npvDayNum.isInitialized()) {
                npvDayNum.updateDisplayedValues(dayOptions);
            } else {
                npvDayNum.setDisplayedValues(dayOptions);
                npvDayNum.updateDisplayedValues(dayOptions);
                npvDayNum.setMaxValue(dayOptions.length - 1);
                npvDayNum.setMinValue(0);
                npvDayNum.setValue(0);
            }
            // Gestures are switched off so the user cannot scroll the countdown by hand.
            npvDayNum.setHasSupportGesture(false);
        }

        private void setupHourPicker(int counter) {
            // 设置时间的选取：0-23，其中0-9需要在前面加0
            hourOptions = new String[24];
            for (int i = 23; i >= 0; i--) {
                if (i >= 10) {
                    hourOptions[23 - i] = String.valueOf(i);
                } else {
                    hourOptions[23 - i] = "0" + String.valueOf(i);
                }
            }

            if (npvHourNum.isInitialized()) {
                npvHourNum.updateDisplayedValues(hourOptions);
            } else {
                npvHourNum.setDisplayedValues(hourOptions);
                npvHourNum.setMaxValue(hourOptions.length - 1);
                npvHourNum.setMinValue(0);
                // Applied only on the first setup; later positions come from the handler's
                // scrollToValue calls.
                npvHourNum.setValue(23 - counter);
            }
            npvHourNum.setHasSupportGesture(false);
        }

        private void setupMinutePicker(int counter) {
            // 设置时间的选取：0-59，其中0-9需要在前面加0
            minuteOptions = new String[60];
            for (int i = 59; i >= 0; i--) {
                if (i >= 10) {
                    minuteOptions[59 - i] = String.valueOf(i);
                } else {
                    minuteOptions[59 - i] = "0" + String.valueOf(i);
                }
            }

            if (npvMinuteNum.isInitialized()) {
                npvMinuteNum.updateDisplayedValues(minuteOptions);
            } else {
                npvMinuteNum.setDisplayedValues(minuteOptions);
                npvMinuteNum.setMaxValue(minuteOptions.length - 1);
                npvMinuteNum.setMinValue(0);
                npvMinuteNum.setValue(59 - counter);
            }
            npvMinuteNum.setHasSupportGesture(false);
        }

        private void setupSecondPicker(int counter) {
            // 设置时间的选取：0-59，其中0-9需要在前面加0
            secondOptions = new String[60];
            for (int i = 59; i >= 0; i--) {
                if (i >= 10) {
                    secondOptions[59 - i] = String.valueOf(i);
                } else {
                    secondOptions[59 - i] = "0" + String.valueOf(i);
                }
            }

            if (npvSecondNum.isInitialized()) {
                npvSecondNum.updateDisplayedValues(secondOptions);
            } else {
                npvSecondNum.setDisplayedValues(secondOptions);
                npvSecondNum.setMaxValue(secondOptions.length - 1);
                npvSecondNum.setMinValue(0);
                npvSecondNum.setValue(59 - counter);
            }
            npvSecondNum.setHasSupportGesture(false);
        }

        /**
         * Uses the difference array as days, hours, minutes and seconds in that order, as the four
         * setup calls read it.
         */
        private void startCountDown(final Date deadline) {
            final Date now = Calendar.getInstance().getTime();
            Integer[] counter = DateUtil.getTimeDifference(now, deadline);
            // When no difference comes back, the pickers are reset and no new thread is created.
            if (counter != null) {
                initialDays = counter[0];
                setupDayPicker(counter[0]);
                setupHourPicker(counter[1]);
                setupMinutePicker(counter[2]);
                setupSecondPicker(counter[3]);

                if (countDownThread != null) {
                    // The old thread leaves its loop at its next sleep, so only the new thread
                    // keeps posting ticks for this holder.
                    countDownThread.interrupt();
                }
                countDownThread = new Thread(() -> {
                    // isDestroyed stops the loop once the activity is destroyed, so the thread
                    // does not outlive the screen by more than one tick.
                    while (!isDestroyed()) {
                        try {
                            // Leaves the loop when interrupted or once the activity is destroyed.
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            break;
                        }
                        Date now1 = new Date();
                        // The difference is recomputed from the current clock on each pass rather
                        // than decremented, so a late tick does not build up drift.
                        Integer[] counter1 = DateUtil.getTimeDifference(now1, deadline);
                        Message msg = new Message();
                        msg.obj = counter1;
                        handler.sendMessage(msg);
                    }
                });
            } else {
                resetPickers();
            }

            // A newly created thread is not alive yet, so this starts the replacement thread.
            if (countDownThread != null && !countDownThread.isAlive()) {
                countDownThread.start();
            }
        }

        @SuppressLint("HandlerLeak")
        class CountDownHandler extends Handler {

            /**
             * Held weakly, so a pending message does not keep a finished activity reachable; a
             * cleared reference makes the handler skip the tick.
             */
            WeakReference<PlanCountDownActivity> activityRef;

            CountDownHandler(PlanCountDownActivity activity) {
                activityRef = new WeakReference<>(activity);
            }

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                PlanCountDownActivity activity = activityRef.get();

                if (activity == null) return;

                Integer[] counter = (Integer[]) msg.obj;

                if (counter != null) {
                    // Converts remaining units to option indices: with initialDays 12 and 11 days
                    // left it scrolls to index 1, which shows "11"; with 4 hours left the hour
                    // picker goes to 23 - 4 = 19, which shows "04".
                    npvDayNum.scrollToValue(initialDays - counter[0]);
                    npvHourNum.scrollToValue(23 - counter[1]);
                    npvMinuteNum.scrollToValue(59 - counter[2]);
                    npvSecondNum.scrollToValue(59 - counter[3]);
                } else {
                    // A null tick shows all zeros.
                    resetPickers();
                }
            }
        }
    }
}
