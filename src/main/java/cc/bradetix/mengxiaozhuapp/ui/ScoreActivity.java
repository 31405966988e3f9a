/*
 * Shows a student's exam results, either as graded courses or as scanned result images, with one
 * tab per academic year. On create it loads the score data, forcing a network fetch when the local
 * HTTP cache table holds no entry for the score request. renderScores parses the reply, computes
 * each term's real year, groups items by year into sorted maps and builds the year tabs, selecting
 * the newest. A refresh goes through tryUpdate, which may first need a captcha round
 * (requestVerifyCode, handleVerifyResponse), then startUpdate and a polling loop in fetchScores
 * that runs through the handler until the server reports completion and the scores are reloaded.
 * isUpdating, pollCount, selectedYearIndex and the year maps are shared by all of these steps.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.bradetix.mengxiaozhuapp.R;
import cc.bradetix.mengxiaozhuapp.adapter.ScoreAdapter;
import cc.bradetix.mengxiaozhuapp.adapter.ScoreImageAdapter;
import cc.bradetix.mengxiaozhuapp.callback.LoadCallback;
import cc.bradetix.mengxiaozhuapp.callback.ResultCallback;
import cc.bradetix.mengxiaozhuapp.dialog.AppMenuDialog;
import cc.bradetix.mengxiaozhuapp.dialog.ScoreInfoDialog;
import cc.bradetix.mengxiaozhuapp.dialog.TipDialog;
import cc.bradetix.mengxiaozhuapp.dialog.VerifyCodeDialog;
import cc.bradetix.mengxiaozhuapp.model.ResultBoo;
import cc.bradetix.mengxiaozhuapp.model.ScoreImageList;
import cc.bradetix.mengxiaozhuapp.model.ScoreImageOriginList;
import cc.bradetix.mengxiaozhuapp.model.ScoreList;
import cc.bradetix.mengxiaozhuapp.model.ScoreRank;
import cc.bradetix.mengxiaozhuapp.model.Update;
import cc.bradetix.mengxiaozhuapp.model.UpdateStatus;
import cc.bradetix.mengxiaozhuapp.model.VerifyCode;
import cc.bradetix.mengxiaozhuapp.util.AppUtils;
import cc.bradetix.mengxiaozhuapp.util.ErrorHelper;
import cc.bradetix.mengxiaozhuapp.util.CommonUtils;
import cc.bradetix.mengxiaozhuapp.util.UrlBuilder;

import cn.jpush.android.api.JPushInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import org.xutils.cache.DiskCacheEntity;
import org.xutils.common.util.DensityUtil;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.DbException;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Implements OnClickListener so every generated year tab can share onClick, which tells the tabs
 * apart by their integer tag.
 */
public class ScoreActivity extends BaseMengActivity implements View.OnClickListener {
    ScoreAdapter scoreAdapter;
    @BindView(R.id.mLlScoreYearContainer)
    LinearLayout mLlScoreYearContainer;
    @BindView(R.id.mFlActionbarRight)
    FrameLayout mFlActionbarRight;
    @BindView(R.id.mLvScore)
    StickyListHeadersListView mLvScore;
    @BindView(R.id.vBottom)
    View vBottom;
    ScoreInfoDialog scoreInfoDialog;
    VerifyCodeDialog verifyCodeDialog;
    TipDialog cancelRegisterDialog;
    TipDialog noDataDialog;
    AppMenuDialog appMenuDialog;
    PopupWindow menuPopup;
    List<TextView> yearTabs = new ArrayList<>();
    Set<Integer> termYears = new HashSet<>();
    /**
     * Backing list of scoreAdapter; it is cleared and refilled in place with one year's courses,
     * so the adapter keeps the same list reference.
     */
    List<ScoreList.CrawlerDataBean.DataBean.TermScoresBean.ScoresBean> scoreItems = new ArrayList<>();
    /**
     * Backing list of scoreImageAdapter, holding one year's images plus the blank spacer items
     * that renderScores appends after each term.
     */
    List<ScoreImageList.CrawlerDataBean.ScoreBean.TermScoresBean.ImageBean> imageItems = new ArrayList<>();
    ScoreImageAdapter scoreImageAdapter;
    /**
     * True from initView until the no-data dialog is first dismissed; after that, showEmptyState
     * no longer opens the dialog for this activity instance.
     */
    boolean canShowNoDataDialog;
    /**
     * Set when the server accepts an update request, and cleared when polling finishes, fails or
     * times out, or when the activity pauses. The handler keeps polling only while it is set, and
     * the menu refuses a second update while it is set.
     */
    boolean isUpdating;
    String sessionId;
    String schoolId;
    /**
     * 0 when the first term of the reply carries a scores list (graded courses), otherwise 1
     * (images). It chooses the adapter, the item-tap behaviour and whether the GPA calculator may
     * open.
     */
    int scoreType;
    /**
     * Index into yearTabs of the selected tab. It is set to the last tab after rendering and to a
     * tab's tag on click, and item taps read it to find the shown year.
     */
    int selectedYearIndex;
    /**
     * Every image URL of the reply, flattened in server order; the gallery receives this whole
     * list plus a start position found by matching the URL value.
     */
    ArrayList<String> imageUrls = new ArrayList<>();
    /**
     * A TreeMap keyed by real year, so keySet runs in ascending order and the tabs go from oldest
     * to newest year. Each value is created as an ArrayList, which the cast in gotoCalculate
     * depends on.
     */
    SortedMap<Integer, List<ScoreList.CrawlerDataBean.DataBean.TermScoresBean.ScoresBean>> scoresByYear = new TreeMap<>();
    SortedMap<Integer, List<ScoreImageList.CrawlerDataBean.ScoreBean.TermScoresBean.ImageBean>> imagesByYear = new TreeMap<>();
    /**
     * Counts the status polls of the current update. With maxPollCount 120 and a 500 ms pause
     * between polls, waiting ends after roughly a minute of sleeping plus request time, with a
     * timeout toast.
     */
    int pollCount = 0;
    int maxPollCount = 120;

    @OnClick(R.id.mFlActionbarRight)
    void clickMenu() {
        appMenuDialog.show();
    }

    @OnClick(R.id.tvGpaCalculate)
    void gotoCalculate() {
        // Image results carry no numeric grades, so the calculator opens only for scoreType 0.
        if (scoreType == 1) {
            showToast("图片成绩无法使用GPA计算器");
        } else {
            // No tabs or no grouped scores means nothing has been rendered yet, or showEmptyState
            // cleared it, so there is nothing to pass on.
            if (null == yearTabs || yearTabs.size() == 0) {
                return;
            }
            if (null == scoresByYear || scoresByYear.size() == 0) {
                return;
            }
            Intent intent = new Intent(this, CalculateScoreActivity.class);
            ArrayList<ScoreList.CrawlerDataBean.DataBean.TermScoresBean.ScoresBean> scoresBeanList = new ArrayList<>();
            // Walks the tabs from last (newest year) to first, so the combined list starts with
            // the newest year's courses; each tab's text is parsed back into its map key.
            for (int i = yearTabs.size() - 1; i > -1; i--) {
                String year = yearTabs.get(i).getText().toString();
                int yearTemp = Integer.parseInt(year);
                ArrayList<ScoreList.CrawlerDataBean.DataBean.TermScoresBean.ScoresBean> scoresListByYear = (ArrayList<ScoreList.CrawlerDataBean.DataBean.TermScoresBean.ScoresBean>) scoresByYear.get(yearTemp);
                scoresBeanList.addAll(scoresListByYear);
            }
            // The list is attached as a serializable extra, which is why an ArrayList is built
            // rather than a plain List.
            intent.putExtra("scoresBeanList", scoresBeanList);
            startActivity(intent);
        }
    }

    @OnClick(R.id.tvHollandTest)
    void gotoHolland() {
        // The school id is read again from shared data and sent, together with the session token,
        // as query parameters of the page that WebActivity opens.
        String schoolId = String.valueOf(app.getShareDataInt("school_id"));
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("url", new UrlBuilder("https://app-server.campus.example/0/0/app/api")
                .addParam("name", "holland")
                .addParam("token", app.token)
                .addParam("schoolID", schoolId)
                .build());
        intent.putExtra("title", "职业测评");
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        try {
            // A cached response for the score request lets the first load go without force. With
            // no cache entry, or when the cache table cannot be read, the load is forced.
            DiskCacheEntity diskCacheEntity = app.getDbManager().selector(DiskCacheEntity.class).where("key", "=", "https://v2m.mengxiaozhu.cn/api/v3/edu/score?").findFirst();
            if (null == diskCacheEntity) {
                loadScores(true, false);
            } else {
                loadScores(false, false);
            }
        } catch (DbException e) {
            e.printStackTrace();
            loadScores(true, false);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_score;
    }

    public void initView() {
        // Session and school ids are read once here and reused by every request this activity
        // makes.
        sessionId = app.getShareDataStr("session_id");
        schoolId = String.valueOf(app.getShareDataInt("school_id"));
        scoreAdapter = new ScoreAdapter(this, scoreItems);
        scoreImageAdapter = new ScoreImageAdapter(this, imageItems);
        // Year headers scroll away with the list instead of sticking to the top.
        mLvScore.setAreHeadersSticky(false);
        scoreInfoDialog = new ScoreInfoDialog(this, R.style.WhiteRoundDialog);
        verifyCodeDialog = new VerifyCodeDialog(this, R.style.WhiteRoundDialog);
        cancelRegisterDialog = new TipDialog(this, R.style.WhiteRoundDialog, "确认要注销吗？");
        noDataDialog = new TipDialog(this, R.style.WhiteRoundDialog, "暂无数据", "更新");
        cancelRegisterDialog.setConfirmCallback(ScoreCancelRegisterCallback.create(this));
        // The no-data dialog's confirm ("更新") starts the same update path as the menu.
        noDataDialog.setConfirmCallback(ScoreUpdateCallback.create(this));
        noDataDialog.setOnDismissListener(ScoreNoDataDismissListener.create(this));
        // Menu actions: update is refused with a toast while a poll loop runs, feedback opens a
        // web page built the same way as in gotoHolland, and logout first asks for confirmation.
        appMenuDialog = new AppMenuDialog(this, R.style.ScoreMenuDialog, new AppMenuDialog.MenuListener() {
            @Override
            public void onUpdate() {
                if (isUpdating) {
                    showToast("正在更新，请稍候");
                } else {
                    tryUpdate();
                }
            }

            @Override
            public void onFeedback() {
                String schoolId = String.valueOf(app.getShareDataInt("school_id"));
                Intent intent = new Intent(ScoreActivity.this, WebActivity.class);
                intent.putExtra("url", new UrlBuilder("https://app-server.campus.example/0/0/app/api")
                        .addParam("name", "feedback")
                        .addParam("token", app.token)
                        .addParam("schoolID", schoolId)
                        .build());
                intent.putExtra("title", "问题反馈");
                startActivity(intent);
            }

            @Override
            public void onLogout() {
                cancelRegisterDialog.show();
            }
        });
        verifyCodeDialog.setCallback(ScoreVerifyCodeCallback.create(this));
        // Cancelling the captcha dialog hides the error line and clears the typed code, so the
        // next showing starts blank.
        verifyCodeDialog.setOnCancelListener(v -> {
            verifyCodeDialog.getTvError().setVisibility(View.GONE);
            verifyCodeDialog.getEtVerifyCode().setText("");
        });
        // An item tap depends on scoreType: images open the gallery at the tapped picture, graded
        // courses open a detail dialog. The year comes from the selected tab, so position indexes
        // that year's list, matching what the adapter shows.
        mLvScore.setOnItemClickListener((parent, view, position, id) -> {
            int yearTemp = Integer.parseInt(yearTabs.get(selectedYearIndex).getText().toString());
            if (scoreType != 0) {
                Intent intent = new Intent(this, ImageGalleryActivity.class);
                intent.putStringArrayListExtra("imgUrls", imageUrls);
                List<ScoreImageList.CrawlerDataBean.ScoreBean.TermScoresBean.ImageBean> images = imagesByYear.get(yearTemp);
                String img = images.get(position).getImg();
                int index = position;
                // A blank is the spacer appended after each term's images. The loop walks back
                // over non-blank items until it meets the previous term's spacer or passes the
                // start, then takes the item just after that spacer, or item 0. Example: items
                // [a1, a2, blank, b1, blank]; tapping 4 steps to 3 (b1, keep going), then to 2
                // (blank), so b1 is used; tapping 2 walks back to -1, resets to 0 and uses a1.
                if (TextUtils.isEmpty(img)) {
                    // 点击的是空白项时，向前找到该学期的第一张图片
                    while (true) {
                        LogUtil.e("fuck");
                        index--;
                        if (index < 0) {
                            index = 0;
                        } else if (!TextUtils.isEmpty(images.get(index).getImg())) {
                            continue;
                        }
                        img = images.get(index != 0 ? index + 1 : index).getImg();
                        break;
                    }
                }
                // Finds the chosen URL in the flat imageUrls list by string equality, falling back
                // to 0 when it is absent, so the gallery opens on that picture.
                int urlIndex = 0;
                while (true) {
                    if (urlIndex >= imageUrls.size()) {
                        urlIndex = 0;
                        break;
                    }
                    if (imageUrls.get(urlIndex).equals(img)) {
                        break;
                    }
                    urlIndex++;
                }
                LogUtil.e("index=" + urlIndex);
                intent.putExtra("position", urlIndex);
                startActivity(intent);
                return;
            }
            // The dialog first shows "- -" as a rank placeholder and is filled in again when the
            // rank request returns; a non-zero rank code or a failed request leaves the
            // placeholder.
            scoreInfoDialog.show();
            ScoreList.CrawlerDataBean.DataBean.TermScoresBean.ScoresBean scoreBean = scoresByYear.get(yearTemp).get(position);
            String name = scoreBean.getName();
            // Point and GPA are stored as integers in hundredths: a point of 350 is divided to 3.5
            // and formatted to one decimal, a GPA of 375 to 3.75 with two decimals.
            String point = CommonUtils.formatDecimal(String.valueOf(scoreBean.getPoint() / 100.0F), 1);
            String gpa = CommonUtils.formatDecimal(String.valueOf(scoreBean.getGpa() / 100.0F), 2);
            String score = scoreBean.getScore();
            scoreInfoDialog.showScores(name, "- -", point, score, gpa);
            // The rank is looked up by course name with the session id.
            org.xutils.common.Callback.Cancelable request = app.getHttpApi().getScoreRank(sessionId, name, new LoadCallback() {
                @Override
                public void onLoaded(String res) {
                    ScoreRank scoreRank = gson.fromJson(res, ScoreRank.class);
                    String rank = scoreRank.getCode() == 0 ? String.valueOf(scoreRank.getData().getRank()) : "- -";
                    scoreInfoDialog.showScores(name, rank, point, score, gpa);
                }

                @Override
                public void onFailed(Throwable error) {

                }
            });
            requests.add(request);
        });
        // Opening this screen marks the score reminder as read and clears all of the app's pending
        // push notifications.
        app.setShareData("remind_score_is_read", true);
        JPushInterface.clearAllNotifications(getApplicationContext());
        // The popup is inflated from the score menu layout and closes on touches outside it; the
        // action-bar button opens appMenuDialog, not this popup.
        View popView = getLayoutInflater().inflate(R.layout.dialog_score_menu, null);
        menuPopup = new PopupWindow(popView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        menuPopup.setTouchable(true);
        menuPopup.setOutsideTouchable(true);
        canShowNoDataDialog = true;
    }

    /**
     * Static entry point that runs the logout confirmation on the given activity instance.
     */
    static void onCancelRegisterConfirmed(ScoreActivity activity) {
        activity.onCancelRegisterConfirmedAction();
    }

    void onCancelRegisterConfirmedAction() {
        // Unbinds the education account with the session token. A true data flag clears the stored
        // login data and closes this screen; otherwise the server's error code is shown.
        org.xutils.common.Callback.Cancelable request = app.getHttpApi().unbindEducation(this, app.token, loadingDialog, new LoadCallback() {
            @Override
            public void onLoaded(String res) {
                ResultBoo resultBoo = gson.fromJson(res, ResultBoo.class);
                if (resultBoo.isData()) {
                    showToast("注销成功");
                    AppUtils.clearLoginData(app);
                    finish();
                } else {
                    ErrorHelper.showError(ScoreActivity.this, resultBoo.getCode());
                }
            }

            @Override
            public void onFailed(Throwable error) {

            }
        });
        requests.add(request);
    }

    /**
     * Static entry point that forwards a dismissal of the no-data dialog to the given activity.
     */
    static void onNoDataDismissed(ScoreActivity activity, DialogInterface dialog) {
        activity.onNoDataDismissedAction(dialog);
    }

    void onNoDataDismissedAction(DialogInterface dialog) {
        // Once the no-data dialog has been dismissed, showEmptyState does not open it again for
        // this activity instance.
        canShowNoDataDialog = false;
    }

    /**
     * Static entry point that runs the captcha confirmation on the given activity instance.
     */
    static void onVerifyCodeConfirmed(ScoreActivity activity) {
        activity.onVerifyCodeConfirmedAction();
    }

    void onVerifyCodeConfirmedAction() {
        // The typed code is trimmed, and an empty code is rejected locally without a request. A
        // non-empty code goes to handleVerifyResponse with showTips true, so the dialog is reset
        // and closed on success.
        String verify = verifyCodeDialog.getEtVerifyCode().getText().toString().trim();
        if (TextUtils.isEmpty(verify)) {
            showToast("验证码不能为空");
        } else {
            org.xutils.common.Callback.Cancelable request = app.getHttpApi().verifyCodeLogin(this, sessionId, verify, loadingDialog, new LoadCallback() {
                @Override
                public void onLoaded(String res) {
                    LogUtil.e("verifyCodeLogin=" + res);
                    handleVerifyResponse(res, true);
                }

                @Override
                public void onFailed(Throwable error) {

                }
            });
            requests.add(request);
        }
    }

    /**
     * Created as a field while the activity is built on the main thread, so messages posted from
     * the polling thread are handled on the main thread, where the UI may be changed. what 200
     * means the update finished and reloads the scores with the success toast enabled. Any other
     * value is a poll tick, which fetches the status again only while isUpdating is set, so
     * onPause ends the loop.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (200 == msg.what) {
                loadScores(false, true);
            } else {
                if (isUpdating) {
                    fetchScores();
                }
            }
        }
    };

    /**
     * Polls the update status of the score module. A non-zero outer code stops and shows the
     * error. Crawler code 0 stops and posts 200. Crawler code 20100 means the update is still
     * running: pollCount grows and, below maxPollCount, a tick is posted after 500 ms, while at
     * the limit a timeout toast is shown. Any other crawler code stops and shows its message.
     * Every stop resets pollCount and isUpdating.
     */
    private void fetchScores() {
        app.getHttpApi().getUpdateStatus(sessionId, "score", new LoadCallback() {
            @Override
            public void onLoaded(String res) {
                LogUtil.e("update=" + res);
                Message msg = new Message();
                UpdateStatus updateStatus = gson.fromJson(res, UpdateStatus.class);
                if (updateStatus.getCode() != 0) {
                    pollCount = 0;
                    isUpdating = false;
                    ErrorHelper.showError(ScoreActivity.this, updateStatus.getCode(), true);
                } else {
                    int crawlerCode = updateStatus.getCrawlerData().getCode();
                    if (crawlerCode == 0) {
                        pollCount = 0;
                        isUpdating = false;
                        msg.what = 200;
                        handler.sendMessage(msg);
                    } else if (crawlerCode == 20100) {
                        pollCount++;
                        LogUtil.e("index=" + pollCount);
                        if (pollCount < maxPollCount) {
                            // The 500 ms wait runs on its own thread so the main thread is not
                            // blocked; the Message is filled in after the wait and handed to the
                            // handler.
                            new Thread(() -> {
                                try {
                                    Thread.sleep(500);
                                    msg.what = 500;
                                    handler.sendMessage(msg);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }).start();
                        } else {
                            showToast("更新超时");
                            pollCount = 0;
                            isUpdating = false;
                        }
                    } else {
                        pollCount = 0;
                        isUpdating = false;
                        ErrorHelper.showError(ScoreActivity.this, crawlerCode, updateStatus.getCrawlerData().getMsg(), true);
                    }
                }
            }

            @Override
            public void onFailed(Throwable error) {
                pollCount = 0;
                isUpdating = false;
            }
        });
    }

    /**
     * Parses a score reply that came from the network (isFromCache false) or from the cache
     * (true). Errors and empty data are reported only for network replies, so a cached reply never
     * shows an error or the no-data dialog. alert, together with a network reply, adds the success
     * toast.
     */
    private void renderScores(boolean isFromCache, boolean alert, String res) {
        ScoreList scoreList = gson.fromJson(res, ScoreList.class);
        if (scoreList.getCode() != 0) {
            if (!isFromCache) {
                ErrorHelper.showError(this, scoreList.getCode());
                vBottom.setVisibility(View.INVISIBLE);
            }
        } else {
            ScoreList.CrawlerDataBean scoreData = scoreList.getCrawlerData();
            if (null == scoreData) {
                if (!isFromCache) {
                    showEmptyState();
                }
            } else {
                if (scoreData.getCode() != 0) {
                    if (!isFromCache) {
                        ErrorHelper.showError(this, scoreData.getCode());
                        vBottom.setVisibility(View.INVISIBLE);
                    }
                } else {
                    List<ScoreList.CrawlerDataBean.DataBean.TermScoresBean> termScores = scoreList.getCrawlerData().getData().getTermScores();
                    // An empty or missing term list counts as no data and falls through to the
                    // empty state at the end.
                    if (null != termScores && termScores.size() != 0) {
                        vBottom.setVisibility(View.VISIBLE);
                        // Years are collected again for every render, so tabs from a previous
                        // reply do not linger.
                        termYears.clear();
                        // The result type is decided from the first term alone: a non-null scores
                        // list means graded courses.
                        if (null != termScores.get(0).getScores()) {
                            scoreType = 0;
                        } else {
                            scoreType = 1;
                        }
                        if (scoreType == 0) {
                            mLvScore.setAdapter(scoreAdapter);
                            mLvScore.setDividerHeight(DensityUtil.dip2px(0.5f));
                            ColorDrawable cd = new ColorDrawable(Color.parseColor("#F9F9F9"));
                            mLvScore.setDivider(cd);
                            scoresByYear.clear();

                            // 计算每个学期的实际年份和排序
                            for (int i = 0; i < termScores.size(); i++) {
                                // Each term gets its index in the reply as id before sorting, so
                                // every course can point back to its term through belongId.
                                ScoreList.CrawlerDataBean.DataBean.TermScoresBean.TermBean termBean = termScores.get(i).getTerm();
                                termBean.setId(i);
                                // A missing reality counts as 0. With 0, term number 1 keeps the
                                // listed year and any other number moves to the next year: year
                                // 2018 with number 2 gets real year 2019, with number 1 it stays
                                // 2018. A non-zero reality is used directly as the real year.
                                if (null == termBean.getReality()) {
                                    termBean.setReality(0);
                                }
                                if (termBean.getReality() == 0) {
                                    if (termBean.getNo() != 1) {
                                        termBean.setRealYear(termBean.getYear() + 1);
                                    } else {
                                        termBean.setRealYear(termBean.getYear());
                                    }
                                } else {
                                    termBean.setRealYear(termBean.getReality());
                                }
                                // Stores the ordering key from toSortOrder on the term bean before
                                // the sort below.
                                termBean.setSort(toSortOrder(termBean.getNo()));
                                termYears.add(termBean.getRealYear());
                            }
                            // Sorts terms by the bean's own ordering before grouping, so within
                            // one year the courses follow that order.
                            Collections.sort(termScores);

                            // termYears is a HashSet, so years are visited in no fixed order;
                            // putting them into the TreeMap restores ascending order. Each course
                            // is tagged with its term's id and cn label.
                            for (int year : termYears) {
                                List<ScoreList.CrawlerDataBean.DataBean.TermScoresBean.ScoresBean> scoresBeans = new ArrayList<>();
                                for (ScoreList.CrawlerDataBean.DataBean.TermScoresBean termScore : termScores) {
                                    if (year == termScore.getTerm().getRealYear()) {
                                        List<ScoreList.CrawlerDataBean.DataBean.TermScoresBean.ScoresBean> tempScoresBeans = termScore.getScores();
                                        if (null != tempScoresBeans) {
                                            for (ScoreList.CrawlerDataBean.DataBean.TermScoresBean.ScoresBean scoreBean : tempScoresBeans) {
                                                scoreBean.setBelongId(termScore.getTerm().getId());
                                                scoreBean.setCn(termScore.getTerm().getCn());
                                            }
                                            scoresBeans.addAll(tempScoresBeans);
                                        }
                                    }
                                }
                                scoresByYear.put(year, scoresBeans);
                            }

                            // Rebuilds the tabs from scratch. Each year gets a TextView of equal
                            // width, the screen width divided by the number of years (1080 px over
                            // 4 years gives 270 px each), followed by a 1 dp divider. The tag
                            // holds the tab's index for onClick.
                            mLlScoreYearContainer.removeAllViews();
                            yearTabs.clear();
                            int yearTabWidth = DensityUtil.getScreenWidth() / termYears.size();
                            int yearTabHeight = DensityUtil.dip2px(40);
                            int tagIndex = 0;
                            for (Integer year : scoresByYear.keySet()) {
                                TextView tvYear = new TextView(this);
                                tvYear.setText(String.valueOf(year));
                                tvYear.setTextColor(getResources().getColorStateList(R.color.bg_score_year_text_color_click_selector));
                                tvYear.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
                                tvYear.setGravity(Gravity.CENTER);
                                tvYear.setTag(tagIndex);
                                tvYear.setTypeface(null, Typeface.NORMAL);
                                tvYear.setOnClickListener(this);

                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(yearTabWidth, yearTabHeight);
                                tvYear.setLayoutParams(layoutParams);

                                mLlScoreYearContainer.addView(tvYear);

                                yearTabs.add(tvYear);

                                View divider = new View(this);
                                LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(DensityUtil.dip2px(1), DensityUtil.dip2px(20));
                                layoutParams1.gravity = Gravity.CENTER_VERTICAL;

                                divider.setLayoutParams(layoutParams1);
                                divider.setBackgroundColor(Color.parseColor("#F9F9F9"));

                                mLlScoreYearContainer.addView(divider);

                                tagIndex++;
                            }

                            // Drops the divider after the last tab, so dividers sit only between
                            // tabs.
                            mLlScoreYearContainer.removeViewAt(mLlScoreYearContainer.getChildCount() - 1);

                            clearYearSelection();

                            // Selects the last tab, which is the highest year because of the
                            // TreeMap order, and shows its courses.
                            selectedYearIndex = yearTabs.size() - 1;
                            TextView targetYear = yearTabs.get(selectedYearIndex);
                            targetYear.setSelected(true);
                            targetYear.setTypeface(null, Typeface.BOLD);

                            int yearTemp = Integer.parseInt(targetYear.getText().toString());
                            scoreItems.clear();
                            scoreItems.addAll(scoresByYear.get(yearTemp));
                            scoreAdapter.notifyDataSetChanged();
                            if (!isFromCache && alert) {
                                showToast("更新成功");
                            }
                        } else {
                            // Image replies are parsed again as ScoreImageOriginList, where each
                            // term's img is a plain list of URL strings, and both codes are
                            // checked once more.
                            mLvScore.setAdapter(scoreImageAdapter);
                            mLvScore.setDividerHeight(DensityUtil.dip2px(5));
                            ColorDrawable cd = new ColorDrawable(Color.parseColor("#FFFFFF"));
                            mLvScore.setDivider(cd);

                            ScoreImageOriginList scoreImageOriginList = gson.fromJson(res, ScoreImageOriginList.class);

                            if (scoreImageOriginList.getCode() != 0) {
                                if (!isFromCache) {
                                    ErrorHelper.showError(this, scoreImageOriginList.getCode());
                                    vBottom.setVisibility(View.INVISIBLE);
                                }
                            } else {
                                ScoreImageOriginList.CrawlerDataBean crawlerDataBean = scoreImageOriginList.getCrawlerData();
                                int crawlerCode = crawlerDataBean.getCode();
                                if (crawlerCode != 0) {
                                    if (!isFromCache) {
                                        ErrorHelper.showError(this, crawlerCode);
                                        vBottom.setVisibility(View.INVISIBLE);
                                    }
                                } else {
                                    vBottom.setVisibility(View.VISIBLE);
                                    imagesByYear.clear();
                                    // 计算每个学期的实际年份和排序
                                    List<ScoreImageOriginList.CrawlerDataBean.DataBean.TermScoresBean> termScores2 = crawlerDataBean.getData().getTermScores();

                                    // Applies the same real-year and sort-key rules as the graded
                                    // branch.
                                    for (int i = 0; i < termScores2.size(); i++) {
                                        ScoreImageOriginList.CrawlerDataBean.DataBean.TermScoresBean.TermBean termBean = termScores2.get(i).getTerm();
                                        termBean.setId(i);
                                        if (null == termBean.getReality()) {
                                            termBean.setReality(0);
                                        }
                                        if (termBean.getReality() == 0) {
                                            if (termBean.getNo() != 1) {
                                                termBean.setRealYear(termBean.getYear() + 1);
                                            } else {
                                                termBean.setRealYear(termBean.getYear());
                                            }
                                        } else {
                                            termBean.setRealYear(termBean.getReality());
                                        }
                                        termBean.setSort(toSortOrder(termBean.getNo()));
                                        termYears.add(termBean.getRealYear());
                                    }

                                    // Copies each term into ScoreImageList beans, wrapping each
                                    // URL in an ImageBean, and adds each URL to imageUrls in
                                    // server order before any sorting.
                                    List<ScoreImageList.CrawlerDataBean.ScoreBean.TermScoresBean> imageTermScores = new ArrayList<>();
                                    imageUrls.clear();
                                    for (int i = 0; i < termScores2.size(); i++) {
                                        ScoreImageOriginList.CrawlerDataBean.DataBean.TermScoresBean originBean = termScores2.get(i);
                                        ScoreImageList.CrawlerDataBean.ScoreBean.TermScoresBean destBean = new ScoreImageList.CrawlerDataBean.ScoreBean.TermScoresBean();
                                        ScoreImageOriginList.CrawlerDataBean.DataBean.TermScoresBean.TermBean originTermBean = originBean.getTerm();
                                        ScoreImageList.CrawlerDataBean.ScoreBean.TermScoresBean.TermBean destTermBean = new ScoreImageList.CrawlerDataBean.ScoreBean.TermScoresBean.TermBean();
                                        destTermBean.setId(originTermBean.getId());
                                        destTermBean.setCn(originTermBean.getCn());
                                        destTermBean.setNo(originTermBean.getNo());
                                        destTermBean.setYear(originTermBean.getYear());
                                        destTermBean.setRealYear(originTermBean.getRealYear());
                                        destTermBean.setSort(originTermBean.getSort());
                                        destBean.setTerm(destTermBean);
                                        List<ScoreImageList.CrawlerDataBean.ScoreBean.TermScoresBean.ImageBean> destImageBeans = new ArrayList<>();
                                        List<String> originItems = originBean.getImg();
                                        for (String url : originItems) {
                                            ScoreImageList.CrawlerDataBean.ScoreBean.TermScoresBean.ImageBean destImageBean = new ScoreImageList.CrawlerDataBean.ScoreBean.TermScoresBean.ImageBean();
                                            destImageBean.setImg(url);
                                            destImageBeans.add(destImageBean);
                                            imageUrls.add(url);
                                        }
                                        destBean.setImg(destImageBeans);
                                        imageTermScores.add(destBean);
                                    }
                                    Collections.sort(imageTermScores);

                                    for (int year : termYears) {
                                        List<ScoreImageList.CrawlerDataBean.ScoreBean.TermScoresBean.ImageBean> scoresBeans = new ArrayList<>();
                                        for (ScoreImageList.CrawlerDataBean.ScoreBean.TermScoresBean termScore : imageTermScores) {
                                            if (year == termScore.getTerm().getRealYear()) {
                                                List<ScoreImageList.CrawlerDataBean.ScoreBean.TermScoresBean.ImageBean> tempScoresBeans = termScore.getImg();
                                                if (null != tempScoresBeans) {
                                                    for (ScoreImageList.CrawlerDataBean.ScoreBean.TermScoresBean.ImageBean scoreBean : tempScoresBeans) {
                                                        scoreBean.setBelongId(termScore.getTerm().getId());
                                                        scoreBean.setCn(termScore.getTerm().getCn());
                                                    }
                                                    // 每个学期末尾追加一个空白项
                                                    if (tempScoresBeans.size() != 0) {
                                                        ScoreImageList.CrawlerDataBean.ScoreBean.TermScoresBean.ImageBean spaceBean = new ScoreImageList.CrawlerDataBean.ScoreBean.TermScoresBean.ImageBean();
                                                        spaceBean.setBelongId(tempScoresBeans.get(0).getBelongId());
                                                        spaceBean.setImg(null);
                                                        tempScoresBeans.add(spaceBean);
                                                    }
                                                    scoresBeans.addAll(tempScoresBeans);
                                                }
                                            }
                                        }
                                        imagesByYear.put(year, scoresBeans);
                                    }

                                    // The tabs are built the same way as in the graded branch,
                                    // with the newest year selected.
                                    mLlScoreYearContainer.removeAllViews();
                                    yearTabs.clear();
                                    int yearTabWidth = DensityUtil.getScreenWidth() / termYears.size();
                                    int yearTabHeight = DensityUtil.dip2px(40);
                                    int tagIndex = 0;
                                    for (Integer year : imagesByYear.keySet()) {
                                        TextView tvYear = new TextView(this);
                                        tvYear.setText(String.valueOf(year));
                                        tvYear.setTextColor(getResources().getColorStateList(R.color.bg_score_year_text_color_click_selector));
                                        tvYear.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
                                        tvYear.setGravity(Gravity.CENTER);
                                        tvYear.setTag(tagIndex);
                                        tvYear.setTypeface(null, Typeface.NORMAL);
                                        tvYear.setOnClickListener(this);

                                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(yearTabWidth, yearTabHeight);
                                        tvYear.setLayoutParams(layoutParams);

                                        mLlScoreYearContainer.addView(tvYear);

                                        yearTabs.add(tvYear);

                                        View divider = new View(this);
                                        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(DensityUtil.dip2px(1), DensityUtil.dip2px(20));
                                        layoutParams1.gravity = Gravity.CENTER_VERTICAL;

                                        divider.setLayoutParams(layoutParams1);
                                        divider.setBackgroundColor(Color.parseColor("#F9F9F9"));

                                        mLlScoreYearContainer.addView(divider);

                                        tagIndex++;
                                    }

                                    mLlScoreYearContainer.removeViewAt(mLlScoreYearContainer.getChildCount() - 1);

                                    clearYearSelection();
                                    selectedYearIndex = yearTabs.size() - 1;
                                    TextView targetYear = yearTabs.get(selectedYearIndex);
                                    targetYear.setSelected(true);
                                    targetYear.setTypeface(null, Typeface.BOLD);
                                    int yearTemp = Integer.parseInt(targetYear.getText().toString());
                                    imageItems.clear();
                                    if (imagesByYear.get(yearTemp) != null) {
                                        imageItems.addAll(imagesByYear.get(yearTemp));
                                    }
                                    scoreImageAdapter.notifyDataSetChanged();
                                    if (!isFromCache && alert) {
                                        showToast("更新成功");
                                    }
                                }
                            }
                        }
                    } else {
                        // A reply with no terms shows the empty state, but only when it came from
                        // the network.
                        if (!isFromCache) {
                            showEmptyState();
                        }
                    }
                }
            }
        }
    }

    /**
     * Tab click: the tag gives the tab's index, the selected year's items replace the adapter's
     * backing list, selectedYearIndex is updated for later item taps, and the list scrolls back to
     * the top.
     */
    @Override
    public void onClick(View v) {
        clearYearSelection();
        TextView tvYear = yearTabs.get((int) v.getTag());
        tvYear.setSelected(true);
        tvYear.setTypeface(null, Typeface.BOLD);
        int yearTemp = Integer.parseInt(tvYear.getText().toString());
        if (scoreType == 0) {
            scoreItems.clear();
            scoreItems.addAll(scoresByYear.get(yearTemp));
            scoreAdapter.notifyDataSetChanged();
        } else {
            imageItems.clear();
            imageItems.addAll(imagesByYear.get(yearTemp));
            scoreImageAdapter.notifyDataSetChanged();
        }
        selectedYearIndex = (int) v.getTag();
        mLvScore.setSelection(0);
        mLvScore.clearFocus();
    }

    /**
     * Puts every tab back to unselected and normal weight before one is marked.
     */
    private void clearYearSelection() {
        for (int i = 0; i < yearTabs.size(); i++) {
            yearTabs.get(i).setSelected(false);
            yearTabs.get(i).setTypeface(null, Typeface.NORMAL);
        }
    }

    /**
     * Skips the captcha when the last verification was less than 10 minutes (600000 ms) ago. At 5
     * minutes it refreshes the stored time, which extends the window, and starts the update
     * directly; at 10 minutes or more it asks the server whether a code is needed.
     */
    final void tryUpdate() {
        long lastUpdate = app.getShareDataLong("bind_school_verify_timestamp");
        boolean needVerify = System.currentTimeMillis() - lastUpdate >= 10 * 60 * 1000;
        if (!needVerify) {
            app.setShareData("bind_school_verify_timestamp", System.currentTimeMillis());
            startUpdate();
        } else {
            requestVerifyCode(null);
        }
    }

    /**
     * Requests a captcha with the session and school ids; verify is null on the first call. If the
     * server says to try later, it asks again passing the stored student id, and does nothing when
     * no id is stored. If a code is needed, the dialog shows the Base64 image decoded to a bitmap.
     * Otherwise it logs in with an empty code and handles the reply without dialog tips.
     */
    private void requestVerifyCode(String verify) {
        org.xutils.common.Callback.Cancelable request = app.getHttpApi().getVerifyCode(this, sessionId, String.valueOf(schoolId), verify, loadingDialog, new LoadCallback() {
            @Override
            public void onLoaded(String res) {
                LogUtil.e("getVerifyCode=" + res);
                VerifyCode getData = gson.fromJson(res, VerifyCode.class);
                if (getData.getCode() == 0) {
                    if (getData.getCrawlerData().getData().isLater()) {
                        String studentId = app.getShareDataStr("student_id");
                        if (!TextUtils.isEmpty(studentId)) {
                            requestVerifyCode(studentId);
                        }
                    } else {
                        if (getData.getCrawlerData().getData().isNeed()) {
                            verifyCodeDialog.show();
                            String image = getData.getCrawlerData().getData().getImg();
                            if (!TextUtils.isEmpty(image)) {
                                byte[] bytes = Base64.decode(image, Base64.DEFAULT);
                                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                                verifyCodeDialog.getIvVerifyCode().setImageBitmap(bitmap);
                            }
                        } else {
                            org.xutils.common.Callback.Cancelable request = app.getHttpApi().verifyCodeLogin(ScoreActivity.this, sessionId, "", loadingDialog, new LoadCallback() {
                                @Override
                                public void onLoaded(String res) {
                                    handleVerifyResponse(res, false);
                                }

                                @Override
                                public void onFailed(Throwable error) {

                                }
                            });
                            requests.add(request);
                        }
                    }
                } else {
                    ErrorHelper.showError(ScoreActivity.this, getData.getCode(), true);
                }
            }

            @Override
            public void onFailed(Throwable error) {

            }
        });
        requests.add(request);
    }

    /**
     * Asks the server to start updating the score module. When both the outer code and the crawler
     * code are 0, it sets isUpdating and starts polling with fetchScores; either non-zero code is
     * shown as an error.
     */
    private void startUpdate() {
        org.xutils.common.Callback.Cancelable request = app.getHttpApi().requestUpdate(sessionId, "score", new LoadCallback() {
            @Override
            public void onLoaded(String res) {
                Update update = gson.fromJson(res, Update.class);
                if (update.getCode() != 0) {
                    ErrorHelper.showError(ScoreActivity.this, update.getCode(), true);
                } else {
                    if (update.getCrawlerData() != 0) {
                        ErrorHelper.showError(ScoreActivity.this, update.getCrawlerData(), true);
                    } else {
                        showToast("开始更新...");
                        isUpdating = true;
                        fetchScores();
                    }
                }
            }

            @Override
            public void onFailed(Throwable error) {

            }
        });
        requests.add(request);
    }

    /**
     * force is passed through to the request. A network reply reaches renderScores as fresh and a
     * cached reply (onWarning) as cached, both with the same alert flag; request errors are
     * ignored.
     */
    private void loadScores(boolean force, boolean alert) {
        LogUtil.e(String.valueOf(force));
        org.xutils.common.Callback.Cancelable request = app.getHttpApi().getScore(this, sessionId, force, loadingDialog, new ResultCallback() {
            @Override
            public void onResult(String res) {
                LogUtil.e("score=" + res);
                renderScores(false, alert, res);
            }

            @Override
            public void onWarning(String res) {
                LogUtil.e("score-cache=" + res);
                renderScores(true, alert, res);
            }

            @Override
            public void onError(Throwable error) {

            }
        });
        requests.add(request);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the flag turns the next poll tick into a no-op, so polling stops once the
        // screen is left; a reload already triggered by message 200 still runs.
        isUpdating = false;
    }

    /**
     * Ordering key for a term number: 2, 3 and 4 come first (1, 2, 3), then term 1 (4), then 5
     * (5), and any other number last (6).
     */
    private Integer toSortOrder(Integer no) {
        switch (no) {
            case 1:
                return 4;
            case 2:
                return 1;
            case 3:
                return 2;
            case 4:
                return 3;
            case 5:
                return 5;
            default:
                return 6;
        }
    }

    /**
     * Empties the tabs and both backing lists, hides the bottom bar and refreshes both adapters.
     * The no-data dialog opens only while canShowNoDataDialog holds and the activity is not
     * finishing.
     */
    private void showEmptyState() {
        vBottom.setVisibility(View.INVISIBLE);
        if (!yearTabs.isEmpty()) {
            yearTabs.clear();
        }
        if (!scoreItems.isEmpty()) {
            scoreItems.clear();
        }
        if (!imageItems.isEmpty()) {
            imageItems.clear();
        }
        mLlScoreYearContainer.removeAllViews();
        scoreImageAdapter.notifyDataSetChanged();
        scoreAdapter.notifyDataSetChanged();
        if (canShowNoDataDialog && !isFinishing()) {
            noDataDialog.show();
        }
    }

    /**
     * Handles a captcha login reply. Crawler code 0 resets the dialog when showTips is set,
     * records the verification time so the next 10 minutes skip the captcha, and starts the
     * update. Code 40101 shows the error line and calls tryUpdate, which, with the stored time
     * unchanged, requests a new code. Other codes show the server's message as a toast.
     */
    private void handleVerifyResponse(String res, boolean showTips) {
        VerifyCode data = gson.fromJson(res, VerifyCode.class);
        if (data.getCode() == 0) {
            if (data.getCrawlerData().getCode() == 0) {
                if (showTips) {
                    verifyCodeDialog.getTvError().setVisibility(View.GONE);
                    verifyCodeDialog.getEtVerifyCode().setText("");
                    verifyCodeDialog.dismiss();
                }
                app.setShareData("bind_school_verify_timestamp", System.currentTimeMillis());
                startUpdate();
            } else if (data.getCrawlerData().getCode() == 40101) {
                verifyCodeDialog.getTvError().setVisibility(View.VISIBLE);
                tryUpdate();
            } else {
                if (showTips) {
                    verifyCodeDialog.getTvError().setVisibility(View.GONE);
                }
                showToast(data.getCrawlerData().getMsg());
            }
        } else {
            ErrorHelper.showError(ScoreActivity.this, data.getCode(), true);
        }
    }
}
