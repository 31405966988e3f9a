/*
 * Drives the app screen: a banner area above a grid of feature shortcuts whose reminder dots are
 * recomputed on every resume. onCreateView binds the views, sizes the banner and divider, and
 * wires the grid and carousel. onResume then calls refreshRemind, which reads read-flags from
 * shared data and plans from the plan table, marks entries of the host's functions list and, when
 * a token exists, requests the banner list. handleBannerResponse shows one fixed image when
 * exactly one banner comes back, and otherwise refills the banners list the carousel already
 * holds. Taps on either banner form end in openBannerLink, and grid taps start activities.
 */
package cc.bradetix.mengxiaozhuapp.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.bradetix.mengxiaozhuapp.App;
import cc.bradetix.mengxiaozhuapp.ManagerHelper;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import cc.bradetix.mengxiaozhuapp.R;
import cc.bradetix.mengxiaozhuapp.adapter.AppFunctionAdapter;
import cc.bradetix.mengxiaozhuapp.callback.ResultCallback;
import cc.bradetix.mengxiaozhuapp.model.BannerList;
import cc.bradetix.mengxiaozhuapp.model.NewPlan;
import cc.bradetix.mengxiaozhuapp.model.NewPlanDao;
import cc.bradetix.mengxiaozhuapp.ui.ExamListActivity;
import cc.bradetix.mengxiaozhuapp.ui.LessonActivity;
import cc.bradetix.mengxiaozhuapp.ui.MainActivity;
import cc.bradetix.mengxiaozhuapp.ui.PlanCountDownActivity;
import cc.bradetix.mengxiaozhuapp.ui.SchoolsActivity;
import cc.bradetix.mengxiaozhuapp.ui.ScoreActivity;
import cc.bradetix.mengxiaozhuapp.ui.WebActivity;
import cc.bradetix.mengxiaozhuapp.util.AppUtils;
import cc.bradetix.mengxiaozhuapp.util.DateUtil;
import cc.bradetix.mengxiaozhuapp.util.ErrorHelper;
import cc.bradetix.mengxiaozhuapp.util.UrlBuilder;

import com.bigkoo.convenientbanner.ConvenientBanner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.common.util.DensityUtil;
import org.xutils.common.util.LogUtil;

/**
 * 应用界面的Fragment
 *
 */

public class AppFragment extends BaseHttpFragment {
    /**
     * Grid item positions are mapped to actions in initFunctionGrid, so they must match the order
     * of mainActivity.functions.
     */
    @BindView(R.id.gv_app_function)
    GridView gvAppFunction;
    @BindView(R.id.view_line)
    View line;
    @BindView(R.id.fl_banner)
    FrameLayout flBanner;
    /**
     * Carousel used whenever the banner list does not have exactly one entry; it renders the
     * banners list through BannerHolder.
     */
    @BindView(R.id.cb_index)
    ConvenientBanner<BannerList.BannerBean> cbIndex;
    /**
     * Fixed image shown instead of the carousel when exactly one banner is returned; taps go to
     * clickSingleBanner.
     */
    @BindView(R.id.img_banner)
    ImageView ivBanner;
    /**
     * Handed to the carousel once in initViews and only ever cleared and refilled in place, so the
     * carousel keeps seeing the same list.
     */
    List<BannerList.BannerBean> banners = new ArrayList<>();
    public AppFunctionAdapter functionAdapter;
    // view
    private View rootView;
    /**
     * Set in initViews; other methods read its functions, app and jsonParser, so they rely on
     * initViews having run first.
     */
    MainActivity mainActivity;

    /**
     * Screen width in pixels, read once in initViews and used for layout sizes and for the width
     * requested in banner image URLs.
     */
    int screenWidth;

    /**
     * Set only when a single banner is shown; it stays null before that, so taps before a response
     * do nothing.
     */
    String singleBannerHref;

    @OnClick(R.id.img_banner)
    void clickSingleBanner() {
        if (!TextUtils.isEmpty(singleBannerHref)) {
            openBannerLink(singleBannerHref);
        }
    }

    /**
     * Score or lesson pages open only once a school is bound, and any name other than score opens
     * LessonActivity. Without a binding the user goes to SchoolsActivity, and the wanted function
     * travels as the action extra.
     */
    public void openFunction(String functionName) {
        Intent intent;
        if (mainActivity.app.getShareDataBoo("is_school_bind", false)) {
            if ("score".equals(functionName)) {
                intent = new Intent(mainActivity, ScoreActivity.class);
            } else {
                intent = new Intent(mainActivity, LessonActivity.class);
            }
        } else {
            intent = new Intent(mainActivity, SchoolsActivity.class);
            intent.putExtra("action", functionName);
        }
        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_app, container, false);
        initViews();
        return rootView;
    }

    public void initViews() {
        // Binding must come first, because every @BindView field used below is null until it runs.
        ButterKnife.bind(this, rootView);
        screenWidth = DensityUtil.getScreenWidth();
        // The host must be a MainActivity; any other host makes this cast throw
        // ClassCastException.
        mainActivity = (MainActivity) getActivity();

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.width = screenWidth;
        // Keeps a 1440:540 ratio in integer math; a 1080-pixel screen gives 1080 * 540 / 1440 =
        // 405.
        params.height = screenWidth * 540 / 1440;
        flBanner.setLayoutParams(params);

        // Must follow the mainActivity assignment, since the adapter reads mainActivity.functions.
        initFunctionGrid();

        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(1));
        // Divides before multiplying, so the result is truncated first: a 1000-pixel screen gives
        // 1000 / 3 = 333, then 666.
        params2.width = screenWidth / 3 * 2;
        line.setLayoutParams(params2);

        // The banners list itself goes to the carousel, which is why handleBannerResponse mutates
        // it rather than assigning a new list.
        cbIndex.setPages(new com.bigkoo.convenientbanner.holder.CBViewHolderCreator() {
            public BannerHolder createHolder() {
                return new BannerHolder();
            }
        }, banners)
                .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);

        // Each page animation lasts 1200 ms, and pages advance automatically every 4000 ms.
        cbIndex.setScrollDuration(1200);
        cbIndex.startTurning(4000L);

        // 点击轮播图打开对应链接
        cbIndex.setOnItemClickListener(position -> openBannerLink(banners.get(position).getHref()));

    }

    private void initFunctionGrid() {
        functionAdapter = new AppFunctionAdapter(getContext(), mainActivity.functions);
        gvAppFunction.setAdapter(functionAdapter);
        // Fixed positions: 0 score, 1 lesson, 2 exam list, 3 the CET web page and 4 plan
        // countdown; any other position does nothing.
        gvAppFunction.setOnItemClickListener((parent, view, position, id) -> {
            switch (position) {
                case 0:
                    openFunction("score");
                    break;
                case 1:
                    openFunction("lesson");
                    break;
                case 2:
                    startActivity(new Intent(mainActivity, ExamListActivity.class));
                    break;
                case 3: {
                    Intent intent = new Intent(mainActivity, WebActivity.class);
                    // The address carries the user's token and a fixed school ID of 0, and
                    // UrlBuilder encodes each value.
                    intent.putExtra("url",
                            new UrlBuilder("https://api.example/0/0/app/api")
                                    .addParam("name", "cet")
                                    .addParam("token", mainActivity.app.token)
                                    .addParam("schoolID", "0")
                                    .build());
                    intent.putExtra("title", "四六级");
                    intent.putExtra("name", "cet");
                    startActivity(intent);
                    break;
                }
                case 4:
                    startActivity(new Intent(mainActivity, PlanCountDownActivity.class));
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * Needs at least five entries in mainActivity.functions, or get(4) throws.
     */
    public void refreshRemind() {
        // A missing flag counts as read (default true), so a dot appears only once the flag is
        // explicitly false.
        if (App.getInstance().getShareDataBoo("remind_score_is_read", true)) {
            mainActivity.functions.get(0).setHasRemind(false);
        } else {
            mainActivity.functions.get(0).setHasRemind(true);
        }
        if (App.getInstance().getShareDataBoo("remind_lesson_is_read", true)) {
            mainActivity.functions.get(1).setHasRemind(false);
        } else {
            mainActivity.functions.get(1).setHasRemind(true);
        }
        // 提醒功能
        NewPlanDao dao = App.getInstance().getNewPlanDao();

        List<NewPlan> remindPlans = new ArrayList<>();
        List<NewPlan> otherPlans = new ArrayList<>();
        // Type-0 plans are looked up only under the acid ID, while other-type plans come from both
        // the acid and my_id owners.
        List<NewPlan> typeZeroPlans = dao.queryBuilder().where(NewPlanDao.Properties.Mid.eq(App.getInstance().getShareDataStr("acid")),
                NewPlanDao.Properties.Type.eq(0)).list();
        List<NewPlan> otherPlans1 = dao.queryBuilder().where(NewPlanDao.Properties.Mid.eq(App.getInstance().getShareDataStr("acid")),
                NewPlanDao.Properties.Type.notEq(0)).list();
        List<NewPlan> otherPlans2 = dao.queryBuilder().where(NewPlanDao.Properties.Mid.eq(App.getInstance().getShareDataStr("my_id")),
                NewPlanDao.Properties.Type.notEq(0)).list();
        otherPlans.addAll(otherPlans1);
        otherPlans.addAll(otherPlans2);
        // 统计今天内尚未到期的其他计划
        Calendar calendar = Calendar.getInstance();
        int count = 0;
        // Counts plans whose deadline falls today and is still ahead of now: at 10:00, a deadline
        // of 15:00 today counts, but 09:00 today or 15:00 tomorrow does not.
        for (NewPlan plan : otherPlans) {
            calendar.setTimeInMillis(plan.getDeadline());
            if (DateUtil.isSameDay(new Date(), calendar.getTime()) && calendar.after(Calendar.getInstance())) {
                count++;
            }
        }
        // Upcoming other-type plans light both the exam-list and countdown dots. Otherwise the
        // exam-list dot is cleared, and the countdown dot depends on the wider count below.
        if (count != 0) {
            mainActivity.functions.get(4).setHasRemind(true);
            mainActivity.functions.get(2).setHasRemind(true);
        } else {
            mainActivity.functions.get(2).setHasRemind(false);

            remindPlans.addAll(typeZeroPlans);
            remindPlans.addAll(otherPlans);
            // 统计今天内尚未到期的全部计划
            Calendar calendar1 = Calendar.getInstance();
            int count1 = 0;
            // Other-type plans were already found to have none upcoming on this branch, so only
            // type-0 plans can raise count1.
            for (NewPlan plan : remindPlans) {
                calendar1.setTimeInMillis(plan.getDeadline());
                if (DateUtil.isSameDay(new Date(), calendar1.getTime()) && calendar1.after(Calendar.getInstance())) {
                    count1++;
                }
            }
            if (count1 != 0) {
                mainActivity.functions.get(4).setHasRemind(true);
            } else {
                mainActivity.functions.get(4).setHasRemind(false);
            }
        }
        functionAdapter.notifyDataSetChanged();

        // 获取banner
        if (!TextUtils.isEmpty(mainActivity.app.token)) {
            // A missing school ID is sent as -1.
            int schoolId = mainActivity.app.getShareDataInt("school_id", -1);
            // The request is kept in pendingRequests from the base class, and onError ignores
            // failures, leaving the current banners on screen.
            Callback.Cancelable pendingBanner = App.getInstance().getHttpApi().getBanner(
                    mainActivity.app.token, schoolId, new ResultCallback() {
                        @Override
                        public void onResult(String result) {
                            LogUtil.e("banner=" + result);
                            handleBannerResponse(result, false);
                        }

                        @Override
                        public void onWarning(String result) {
                            // Warnings take the same path with isWarning set, so a non-zero code
                            // there shows no error.
                            handleBannerResponse(result, true);
                        }

                        @Override
                        public void onError(Throwable ex) {

                        }
                    });
            pendingRequests.add(pendingBanner);
        }
    }

    // 处理banner返回json
    private void handleBannerResponse(String result, boolean isWarning) {
        // Only code 0 is treated as carrying data; any other code goes to ErrorHelper.
        BannerList bannerList = mainActivity.jsonParser.fromJson(result, BannerList.class);
        if (bannerList.getCode() == 0) {
            List<BannerList.BannerBean> data = bannerList.getData();
            // 如果size=1则使用单张banner
            if (data.size() == 1) {
                cbIndex.setVisibility(View.GONE);
                ivBanner.setVisibility(View.VISIBLE);

                // The query asks for a copy resized to the screen width at quality 100, and the
                // banner drawable stands in while loading and on failure.
                ManagerHelper.getFragmentForFragment(this)
                        .load(data.get(0).getUrl() + "?x-oss-process=image/resize,w_" +
                                String.valueOf(screenWidth) + ",limit_0/quality,q_100")
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.banner)
                                .error(R.drawable.banner)
                                .placeholder(getResources().getDrawable(R.drawable.banner))
                                .diskCacheStrategy(DiskCacheStrategy.ALL))
                        .into(ivBanner);
                singleBannerHref = data.get(0).getHref();
            } else {
                // Any other size, an empty list included, selects the carousel; refilling in place
                // lets the carousel, which holds this list, pick up the new pages.
                cbIndex.setVisibility(View.VISIBLE);
                ivBanner.setVisibility(View.GONE);
                banners.clear();
                banners.addAll(data);
                cbIndex.notifyDataSetChanged();
            }
        } else {
            if (!isWarning) {
                ErrorHelper.showError(mainActivity, bannerList.getCode());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.e("onResume");
        // Runs on each resume, so dots and banners refresh whenever the fragment comes back to the
        // foreground.
        refreshRemind();
    }

    // 图片链接处理
    private void openBannerLink(String uri) {
        if (TextUtils.isEmpty(uri)) {
            LogUtil.e("图片无");
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            Uri data = intent.getData();
            if (data != null) {
                // Links whose host is page are routed inside the app by AppUtils.routeUri, and any
                // exception there is only printed. Every other link goes to an external handler.
                if ("page".equals(data.getHost())) {
                    try {
                        AppUtils.routeUri(mainActivity, data, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Uri uri1 = Uri.parse(uri);
                    PackageManager pm = mainActivity.getPackageManager();
                    Intent intent1 = new Intent(Intent.ACTION_VIEW).setData(uri1);
                    // resolveActivity checks that some installed app can open the link; without it
                    // startActivity would throw ActivityNotFoundException, so a toast is shown
                    // instead.
                    if (intent1.resolveActivity(pm) != null) {
                        startActivity(intent1);
                    } else {
                        Toast.makeText(mainActivity, "未安装该应用", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    /**
     * createView makes one plain ImageView per carousel page, and UpdateUI loads that page's
     * banner into it.
     */
    private class BannerHolder implements com.bigkoo.convenientbanner.holder.Holder<BannerList.BannerBean> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, BannerList.BannerBean data) {
            // Uses the same resize query as the single-banner path, so both forms request images
            // at screen width.
            String url = data.getUrl() + "?x-oss-process=image/resize,w_" +
                    String.valueOf(screenWidth) + ",limit_0/quality,q_100";
            ManagerHelper.getFragmentForActivity(mainActivity)
                    .load(url)
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.banner)
                            .error(R.drawable.banner)
                            .placeholder(getResources().getDrawable(R.drawable.banner))
                            .diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(imageView);
        }
    }
}
