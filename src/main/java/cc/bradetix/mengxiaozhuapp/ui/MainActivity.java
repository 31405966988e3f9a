/*
 * Runs the app's main screen: a two-page pager (a function grid and a user page) with a bottom nav
 * bar, plus routing for launch, widget, plan and push intents and a login check. onCreate hands
 * any launch URI to uriHandler from a worker thread and then calls initViews. initViews builds the
 * function list, fragments, pager, nav items and push receiver, then runs handleLaunchIntent.
 * onNewIntent swaps in the new intent and runs handleLaunchIntent again. onResume either queues
 * the login screen or reloads the school binding, and recomputes the red-dot badges from shared
 * data. The functions list is ordered like titles, and the push handler flags its entries by that
 * index.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cc.bradetix.mengxiaozhuapp.App;
import cc.bradetix.mengxiaozhuapp.R;
import cc.bradetix.mengxiaozhuapp.adapter.MainPagerAdapter;
import cc.bradetix.mengxiaozhuapp.callback.LoadCallback;
import cc.bradetix.mengxiaozhuapp.fragment.AppFragment;
import cc.bradetix.mengxiaozhuapp.fragment.MyFragment;
import cc.bradetix.mengxiaozhuapp.model.AppFunctionBean;
import cc.bradetix.mengxiaozhuapp.model.EducationBean;
import cc.bradetix.mengxiaozhuapp.model.NewPlan;
import cc.bradetix.mengxiaozhuapp.model.NewPlanDao;
import cc.bradetix.mengxiaozhuapp.model.PushBean;
import cc.bradetix.mengxiaozhuapp.model.PushPlatform;
import cc.bradetix.mengxiaozhuapp.service.PushService;
import cc.bradetix.mengxiaozhuapp.util.AppUtils;
import cc.bradetix.mengxiaozhuapp.util.ErrorHelper;
import cc.bradetix.mengxiaozhuapp.widget.CircleView;
import cc.bradetix.mengxiaozhuapp.widget.EnableSlideViewPager;

import cn.jpush.android.api.JPushInterface;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;

public class MainActivity extends BaseMengActivity implements View.OnClickListener {

    @BindView(R.id.vp_activity_main)
    public EnableSlideViewPager mainViewPager;
    @BindView(R.id.bottom_nav_container)
    LinearLayout llBottomNavContainer;
    @BindView(R.id.cv_activity_main_app)
    CircleView mCvApp;
    @BindView(R.id.cv_activity_main_user)
    CircleView mCvUser;
    @BindView(R.id.cv_common_action_bar)
    CircleView mCvActionBar;
    @BindView(R.id.tv_common_actionbar_center)
    TextView tvCenterTitle;
    @BindView(R.id.tv_activity_main_nav_app)
    TextView mTvNavApp;
    @BindView(R.id.tv_activity_main_nav_user)
    TextView mTvNavUser;
    @BindView(R.id.layout_common_actionbar_right)
    FrameLayout flRight;
    @BindView(R.id.image_common_actionbar_right)
    ImageView mIvAbRight;
    /**
     * titles and iconIds are parallel arrays: entry i of each becomes functions entry i. The push
     * handler relies on indexes 0 to 4 being score, lesson, exam, cet and countDown in that order.
     * The sixth entry has an empty title and icon id -1.
     */
    String[] titles = new String[]{"成绩", "课表", "考试计划", "四六级", "倒计时", ""};
    int[] iconIds = new int[]{R.drawable.ic_score, R.drawable.ic_lesson, R.drawable.ic_exam_plan, R.drawable.ic_cet, R.drawable.ic_count_down, -1};
    /**
     * Filled only by initFunctions, which appends, so initViews must run once per instance or the
     * entries repeat.
     */
    public List<AppFunctionBean> functions = new ArrayList<>();
    private MainPagerAdapter pagerAdapter;
    private List<Fragment> fragments;

    private ArrayList<View> navItems;

    private AppFragment appFragment;
    private MyFragment myFragment;

    @OnClick(R.id.layout_common_actionbar_right)
    void gotoMessage() {
        startActivity(new Intent(this, MessageActivity.class));
    }

    /**
     * True only when the creating intent carried no data URI, and never reset. handlePushIntent's
     * EMUI branch routes a URI only while it is true, so a URI already posted in onCreate is not
     * posted again when initViews reaches handleLaunchIntent with the same intent.
     */
    private boolean noLaunchUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Uri intentUri = getIntent().getData();
        // The host picks the route: a URI with host "page" becomes what 1 (routed inside the app),
        // any other host becomes what 2 (opened with ACTION_VIEW). uriHandler was built on the
        // main thread, so handleMessage runs there even though the message is sent from this
        // thread.
        if (intentUri != null) {
            new Thread(() -> {
                Message message = new Message();
                message.obj = intentUri;
                if ("page".equals(intentUri.getHost())) {
                    message.what = 1;
                } else {
                    message.what = 2;
                }
                uriHandler.sendMessage(message);
            }).start();
        } else {
            // Set before initViews, because initViews ends in handlePushIntent, which reads this
            // flag.
            noLaunchUri = true;
        }

        initViews();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    private void initFunctions() {
        for (int i = 0; i < titles.length; i++) {
            AppFunctionBean functionBean = new AppFunctionBean();
            functionBean.setName(titles[i]);
            functionBean.setImgId(iconIds[i]);
            functions.add(functionBean);
        }
    }

    /**
     * Order matters. functions must exist before the fragments can use them. navItems is built
     * after the page listener is added, but that listener first fires on setCurrentItem below or
     * on a nav tap, both of which come after navItems is filled.
     */
    public void initViews() {
        initFunctions();
        fragments = new ArrayList<>();
        appFragment = new AppFragment();
        myFragment = new MyFragment();

        fragments.add(appFragment);
        fragments.add(myFragment);

        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), fragments);
        mainViewPager.setSlide(false);
        // With a limit equal to the page count (2), neither fragment is destroyed when the user
        // switches pages.
        mainViewPager.setOffscreenPageLimit(fragments.size());
        mainViewPager.setAdapter(pagerAdapter);

        // Sets the title, right button and font weights to the page-0 state, since no page-change
        // callback fires for the initial page.
        tvCenterTitle.setText("功能");
        flRight.setVisibility(View.GONE);

        mTvNavApp.setTypeface(null, Typeface.BOLD);
        mTvNavUser.setTypeface(null, Typeface.NORMAL);

        mainViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position indexes navItems directly, so the nav container needs at least one
                // child per page.
                resetNavSelection();
                navItems.get(position).setSelected(true);

                if (position == 0) {
                    tvCenterTitle.setText("功能");
                    flRight.setVisibility(View.GONE);
                    mTvNavApp.setTypeface(null, Typeface.BOLD);
                    mTvNavUser.setTypeface(null, Typeface.NORMAL);
                }

                if (position == 1) {
                    tvCenterTitle.setText("我的");
                    flRight.setVisibility(View.VISIBLE);
                    mTvNavUser.setTypeface(null, Typeface.BOLD);
                    mTvNavApp.setTypeface(null, Typeface.NORMAL);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Each child's tag is its index. onClick reads the tag back as the page number, so child i
        // opens page i.
        navItems = new ArrayList<>();
        for (int i = 0; i < llBottomNavContainer.getChildCount(); i++) {
            View itemView = llBottomNavContainer.getChildAt(i);
            itemView.setTag(i);
            navItems.add(itemView);
            itemView.setOnClickListener(this);
        }
        navItems.get(0).setSelected(true);

        IntentFilter pushFilter = new IntentFilter("cc.bradetix.mengxiaozhuapp.MESSAGE_RECEIVED_ACTION");
        // Paired with unregisterReceiver in onDestroy; this relies on initViews running once per
        // onCreate.
        registerReceiver(pushReceiver, pushFilter);

        startService(new Intent(this, PushService.class));

        // The "index" extra picks the starting page, defaulting to 0. A value of 1 triggers
        // onPageSelected, which switches the title to the user page and shows the message button.
        // This is read only at creation; onNewIntent does not re-read it.
        int index = getIntent().getIntExtra("index", 0);
        mainViewPager.setCurrentItem(index);

        handleLaunchIntent();
    }

    /**
     * Passes fromBroadcast as true, so an "open" push starts RemindActivity instead of routing the
     * URI directly.
     */
    private BroadcastReceiver pushReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            handlePushIntent(context, intent, true);
        }
    };

    /**
     * Clears notifications in both push SDKs, then branches on the stored push platform. EMUI
     * pushes carry only a data URI. Every other platform reads a PushBean from the JSON in
     * EXTRA_EXTRA. That bean drives a reminder badge through func and an optional open action
     * through action and url.
     */
    private void handlePushIntent(Context context, Intent intent, boolean fromBroadcast) {
        JPushInterface.clearAllNotifications(getApplicationContext());
        com.xiaomi.mipush.sdk.MiPushClient.clearNotification(getApplicationContext());

        int platformType = app.getPushPlatform().getType();
        // The EMUI branch ends here whether or not a URI was posted; it never reads the extras
        // path below.
        if (PushPlatform.EMUI_PUSH.getType() == platformType) {
            if (noLaunchUri) {
                Uri intentUri = intent.getData();
                if (intentUri != null) {
                    new Thread(() -> {
                        Message message = new Message();
                        message.obj = intentUri;
                        if (intentUri.getHost().equals("page")) {
                            message.what = 1;
                        } else {
                            message.what = 2;
                        }
                        uriHandler.sendMessage(message);
                    }).start();
                }
            }
            return;
        }

        Bundle bundle = intent.getExtras();
        // For Flyme, the push payload is stashed in shared data under the flyme_* keys and copied
        // into the bundle here. The keys are then emptied, so a later intent cannot replay the
        // same push.
        if (PushPlatform.FLYME_PUSH.getType() == platformType) {
            String extra = app.getShareDataStr("flyme_extra");
            if (!TextUtils.isEmpty(extra)) {
                if (bundle == null) {
                    bundle = new Bundle();
                }
                bundle.putString(JPushInterface.EXTRA_EXTRA, extra);
                bundle.putString("action_notification_received", JPushInterface.ACTION_NOTIFICATION_OPENED);
                bundle.putString("push_type", "meizu_push");
                bundle.putString("push_title", app.getShareDataStr("flyme_title"));
                bundle.putString("push_content", app.getShareDataStr("flyme_content"));
                app.setShareData("flyme_extra", "");
                app.setShareData("flyme_title", "");
                app.setShareData("flyme_content", "");
            }
        }

        if (bundle == null) {
            LogUtil.e("extras null");
        } else {
            String bundleStr = bundle.getString(JPushInterface.EXTRA_EXTRA);
            String pushType = bundle.getString("push_type");
            LogUtil.e("bundleStr=" + bundleStr);
            if (!TextUtils.isEmpty(bundleStr)) {
                // The badge is set only when this action equals ACTION_NOTIFICATION_RECEIVED.
                // Example: func "exam" with that action shows mCvApp and flags functions entry 2.
                String action = intent.getStringExtra("action_notification_received");
                PushBean pushBean = gson.fromJson(bundleStr, PushBean.class);
                String func = pushBean.getFunc();
                if (!TextUtils.isEmpty(func)) {
                    // Each case flags the function at its fixed index. The adapter is notified
                    // only if appFragment has created it; otherwise the flag is simply there when
                    // the adapter is later built.
                    switch (func) {
                        case "score":
                            if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(action)) {
                                mCvApp.setVisibility(View.VISIBLE);
                                functions.get(0).setHasRemind(true);
                                if (appFragment.functionAdapter != null) {
                                    appFragment.functionAdapter.notifyDataSetChanged();
                                }
                            }
                            break;
                        case "lesson":
                            if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(action)) {
                                mCvApp.setVisibility(View.VISIBLE);
                                functions.get(1).setHasRemind(true);
                                if (appFragment.functionAdapter != null) {
                                    appFragment.functionAdapter.notifyDataSetChanged();
                                }
                            }
                            break;
                        case "exam":
                            if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(action)) {
                                mCvApp.setVisibility(View.VISIBLE);
                                functions.get(2).setHasRemind(true);
                                if (appFragment.functionAdapter != null) {
                                    appFragment.functionAdapter.notifyDataSetChanged();
                                }
                            }
                            break;
                        case "cet":
                            if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(action)) {
                                mCvApp.setVisibility(View.VISIBLE);
                                functions.get(3).setHasRemind(true);
                                if (appFragment.functionAdapter != null) {
                                    appFragment.functionAdapter.notifyDataSetChanged();
                                }
                            }
                            break;
                        case "countDown":
                            if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(action)) {
                                mCvApp.setVisibility(View.VISIBLE);
                                functions.get(4).setHasRemind(true);
                                if (appFragment.functionAdapter != null) {
                                    appFragment.functionAdapter.notifyDataSetChanged();
                                }
                            }
                            break;
                    }
                }

                String uriStr = pushBean.getUrl();
                Uri uri;
                String title, content;
                // Title and content come from the bean for "huawei_push", from the bundle for
                // "mi_push" and "meizu_push", and otherwise from the JPush intent extras.
                if ("huawei_push".equals(pushType)) {
                    title = pushBean.getTitle();
                    content = pushBean.getContent();
                } else if ("mi_push".equals(pushType)) {
                    title = bundle.getString("push_title");
                    content = bundle.getString("push_content");
                } else if ("meizu_push".equals(pushType)) {
                    title = bundle.getString("push_title");
                    content = bundle.getString("push_content");
                } else {
                    title = intent.getStringExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
                    content = intent.getStringExtra("cn.jpush.android.ALERT");
                }
                // Only an action of exactly "open" with a non-empty url leads anywhere; any other
                // action leaves just the badge update above.
                if (TextUtils.equals("open", pushBean.getAction()) &&
                        !TextUtils.isEmpty(uriStr)) {
                    Intent schemeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uriStr));
                    uri = schemeIntent.getData();
                    if (uri != null) {
                        if (fromBroadcast) {
                            // FLAG_ACTIVITY_NEW_TASK lets this start from the receiver's context,
                            // which is not the activity itself.
                            Intent i = new Intent(context, RemindActivity.class);
                            i.putExtra("url", uriStr);
                            i.putExtra("content", content);
                            i.putExtra("title", title);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(i);
                        } else {
                            // For launch and new intents, the URI goes through the same what 1 /
                            // what 2 routing as onCreate.
                            new Thread(() -> {
                                Message message = new Message();
                                message.obj = uri;
                                if ("page".equals(uri.getHost())) {
                                    message.what = 1;
                                } else {
                                    message.what = 2;
                                }
                                uriHandler.sendMessage(message);
                            }).start();
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends the education request with the current token. The returned Cancelable is added to
     * requests so the base activity can manage it. Both outcomes dismiss the loading dialog first.
     */
    private void loadEducation() {
        Callback.Cancelable cancelable = app.getHttpApi().getEducation(this, app.token, loadingDialog, new LoadCallback() {
            @Override
            public void onLoaded(final String data) {
                LogUtil.e("getEducation=" + data);

                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

                EducationBean educationBean = gson.fromJson(data, EducationBean.class);
                // Code 0 with a bound school stores the school data and sets is_school_bind.
                // Example: acid "a1", school id 7 and student id 42 give my_id "a1-7-42". An
                // unbound result clears the flag only when it currently reads true (defaulting to
                // true). Any nonzero code goes to ErrorHelper.
                if (educationBean.getCode() == 0) {
                    if (educationBean.getData().isHasBound()) {
                        app.setShareData("school_name", educationBean.getData().getSchoolName());
                        app.setShareData("school_id", educationBean.getData().getSchoolID());
                        app.setShareData("my_id", app.getShareDataStr("acid") + "-" + educationBean.getData().getSchoolID() + "-" + educationBean.getData().getStudentID());
                        app.setShareData("is_school_bind", true);
                    } else {
                        if (app.getShareDataBoo("is_school_bind", true)) {
                            app.setShareData("is_school_bind", false);
                        }
                    }
                } else {
                    ErrorHelper.showError(MainActivity.this, educationBean.getCode());
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
        requests.add(cancelable);
    }

    private void resetNavSelection() {
        for (View view : navItems) {
            view.setSelected(false);
        }
    }

    /**
     * The tag set in initViews is the page index. setCurrentItem then fires onPageSelected, which
     * repeats the reset and selects the same item, unless that page is already showing.
     */
    @Override
    public void onClick(View view) {
        resetNavSelection();
        view.setSelected(true);

        int index = (int) view.getTag();
        mainViewPager.setCurrentItem(index);
    }

    /**
     * Message 200 opens LoginActivity with request code 111. Going through the handler defers the
     * start until after onResume has returned.
     */
    private Handler loginHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (200 == msg.what) {
                Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                startActivityForResult(intent, 111);
                overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_no);
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume: no token means login; otherwise the school binding is refreshed
        // each time.
        if (TextUtils.isEmpty(app.token)) {
            loginHandler.sendEmptyMessage(200);
        } else {
            loadEducation();
        }

        if (app.getShareDataBoo("msg_is_read", true)) {
            mCvUser.setVisibility(View.GONE);
            mCvActionBar.setVisibility(View.GONE);
        } else {
            mCvUser.setVisibility(View.VISIBLE);
            mCvActionBar.setVisibility(View.VISIBLE);
        }

        // The app badge is hidden only when both the score and lesson reminders are read (each
        // defaulting to read). This replaces any badge set earlier by a push as soon as the
        // activity resumes.
        if (app.getShareDataBoo("remind_score_is_read", true) &&
                app.getShareDataBoo("remind_lesson_is_read", true)) {
            mCvApp.setVisibility(View.GONE);
        } else {
            mCvApp.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any login result other than 200 closes this activity. On API 16 and above it also closes
        // the activities below it in the task, so backing out of login leaves the app.
        if (requestCode == 111) {
            if (resultCode != 200) {
                finish();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    finishAffinity();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        unregisterReceiver(pushReceiver);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // After the normal back handling, finishAffinity (API 16+) also closes every activity
        // below this one in the task.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            finishAffinity();
        }
    }

    /**
     * Acts only when "server_action" is exactly "lesson_widget". The school-bind flag, defaulting
     * to false here, chooses LessonActivity or SchoolsActivity with action "lesson".
     */
    private void handleWidgetIntent(Intent intent) {
        String widgetStr = intent.getStringExtra("server_action");
        if (!TextUtils.isEmpty(widgetStr) && widgetStr.equals("lesson_widget")) {
            Intent i;
            if (app.getShareDataBoo("is_school_bind", false)) {
                i = new Intent(this, LessonActivity.class);
            } else {
                i = new Intent(this, SchoolsActivity.class);
                i.putExtra("action", "lesson");
            }
            startActivity(i);
        }
    }

    private void handlePlanIntent(Intent intent) {
        // -1 is the default meaning no plan id was sent. A plan that is missing or has no DAO is
        // ignored. Type 0 opens PlanListActivity with the id; any other type opens
        // ExamListActivity with gotoMyRemind 100.
        long planId = intent.getLongExtra("planID", -1);
        if (planId != -1) {
            NewPlanDao newPlanDao = App.getInstance().getNewPlanDao();
            if (newPlanDao != null) {
                NewPlan newPlan = newPlanDao.load(planId);
                if (newPlan != null) {
                    Intent i;
                    if (newPlan.getType() == 0) {
                        i = new Intent(this, PlanListActivity.class);
                        i.putExtra("planID", planId);
                    } else {
                        i = new Intent(this, ExamListActivity.class);
                        i.putExtra("gotoMyRemind", 100);
                    }
                    startActivity(i);
                }
            }
        }
    }

    /**
     * Each handler checks only its own extras, so one intent can trigger more than one screen if
     * it carries several of them.
     */
    private void handleLaunchIntent() {
        Intent intent = getIntent();
        handlePlanIntent(intent);

        handleWidgetIntent(intent);

        handlePushIntent(this, intent, false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        LogUtil.e("onNewIntent");

        // setIntent must come first, because handleLaunchIntent reads getIntent() rather than the
        // parameter.
        setIntent(intent);
        handleLaunchIntent();
    }

    // what == 1: in-app page URI; what == 2: URI opened by an external app
    Handler uriHandler = new Handler(){
        // what 1 hands the URI to AppUtils.routeUri, and any exception is only printed, so a bad
        // URI does not end the activity. what 2 starts ACTION_VIEW only if resolveActivity finds a
        // handler; otherwise it shows a short toast.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (1 == msg.what) {
                Uri uri = (Uri) msg.obj;
                try {
                    AppUtils.routeUri(MainActivity.this, uri, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (2 == msg.what) {
                Uri uri = (Uri) msg.obj;
                PackageManager packageManager = MainActivity.this.getPackageManager();
                Intent testIntent = new Intent(Intent.ACTION_VIEW).setData(uri);
                if (testIntent.resolveActivity(packageManager) != null) {
                    startActivity(testIntent);
                } else {
                    Toast.makeText(getBaseContext(), "未安装该应用", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };
}
