/*
 * Shows a student's timetable as a week grid, a day-by-day slot list or a list of lesson images,
 * and runs the server refresh flow. onCreate checks the disk cache and calls loadLessons, whose
 * replies go through handleLessonResponse; that method fills the shared state (lessonList,
 * classTimes, startDate, currentWeek, termPosition, currentTermData) and only then builds the
 * pickers, so click handlers wait on dataLoaded. Both views come from weekLessons, which the day
 * view narrows to dayLessons and buildDayTimeSlots pads with empty periods. A manual update goes
 * through onUpdateRequested, an optional verify-code login, requestUpdate, then pollUpdateStatus
 * until the lessons are reloaded.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.bradetix.mengxiaozhuapp.App;
import cc.bradetix.mengxiaozhuapp.R;
import cc.bradetix.mengxiaozhuapp.adapter.LessonDayAdapter;
import cc.bradetix.mengxiaozhuapp.adapter.LessonImageAdapter;
import cc.bradetix.mengxiaozhuapp.callback.LoadCallback;
import cc.bradetix.mengxiaozhuapp.callback.ResultCallback;
import cc.bradetix.mengxiaozhuapp.dialog.AppMenuDialog;
import cc.bradetix.mengxiaozhuapp.dialog.LessonInfoDialog;
import cc.bradetix.mengxiaozhuapp.dialog.NotSeeDayLessonTipDialog;
import cc.bradetix.mengxiaozhuapp.dialog.TermAndWeekPickerDialog;
import cc.bradetix.mengxiaozhuapp.dialog.TipDialog;
import cc.bradetix.mengxiaozhuapp.dialog.VerifyCodeDialog;
import cc.bradetix.mengxiaozhuapp.dialog.WeekOrTermPickerDialog;
import cc.bradetix.mengxiaozhuapp.model.ClassTimeBean;
import cc.bradetix.mengxiaozhuapp.model.LessonList;
import cc.bradetix.mengxiaozhuapp.model.LessonList.CrawlerDataBean.DataBean;
import cc.bradetix.mengxiaozhuapp.model.LessonList.CrawlerDataBean.DataBean.LessonsBean;
import cc.bradetix.mengxiaozhuapp.model.LessonList.ExtraDataBean.TermBeanX;
import cc.bradetix.mengxiaozhuapp.model.ResultBoo;
import cc.bradetix.mengxiaozhuapp.model.Update;
import cc.bradetix.mengxiaozhuapp.model.UpdateStatus;
import cc.bradetix.mengxiaozhuapp.model.VerifyCode;
import cc.bradetix.mengxiaozhuapp.util.AppUtils;
import cc.bradetix.mengxiaozhuapp.util.DateUtil;
import cc.bradetix.mengxiaozhuapp.util.ErrorHelper;
import cc.bradetix.mengxiaozhuapp.util.UrlBuilder;
import cc.bradetix.mengxiaozhuapp.widget.LessonFrameLayout;

import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.cache.DiskCacheEntity;
import org.xutils.common.Callback.Cancelable;
import org.xutils.common.util.DensityUtil;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.DbException;

/**
 * Also the click listener for the date header cells built in showDateHeader; onClick reads each
 * cell's Integer tag as the selected day.
 */
public class LessonActivity extends BaseMengActivity implements View.OnClickListener {

    @BindView(R.id.tv_lesson_term)
    TextView mTvTerm;
    @BindView(R.id.tv_activity_lesson_month)
    TextView mTvMonth;
    @BindView(R.id.sv_lesson_week)
    ScrollView mSvLessonWeek;
    @BindView(R.id.lv_lesson_day)
    ListView mLvDay;
    @BindView(R.id.tv_activity_lesson_week_tag)
    TextView mTvWeekTag;
    @BindView(R.id.tv_activity_lesson_day_tag)
    TextView mTvDayTag;
    @BindView(R.id.fl_mark_today)
    FrameLayout mFlMarkToday;
    @BindView(R.id.ll_activity_lesson_date)
    LinearLayout mLlLessonDate;
    @BindView(R.id.fl_lesson_week)
    LessonFrameLayout mFlLesson;
    /**
     * Term start date as a "yyyy-MM-dd" string, taken from the user's saved reset date if present,
     * else from the server; week N's dates are computed as this date plus (N - 1) * 7 days.
     */
    String startDate;
    /**
     * Parsed form of startDate, used only to derive currentWeek through DateUtil.getWeekIndex.
     */
    Date termStartDate;
    @BindView(R.id.ll_lesson_show_with_image)
    LinearLayout llLessonShowWithImage;
    @BindView(R.id.ll_lesson_show_with_string)
    LinearLayout llLessonShowWithString;
    @BindView(R.id.lv_activity_lesson)
    ListView lvLessonImage;


    AppMenuDialog menuDialog;
    VerifyCodeDialog verifyCodeDialog;
    TipDialog noDataDialog;
    NotSeeDayLessonTipDialog notSeeDayTipDialog;
    TipDialog logoutDialog;

    /**
     * Read once in initView and sent with every lesson, verify-code and update request made here.
     */
    String sessionId;
    int schoolId;

    /**
     * Which of the two string-mode layouts is showing: MODE_DAY shows mLvDay and the date header,
     * MODE_WEEK shows the scrollable grid; it starts in week mode to match the tags selected in
     * initView.
     */
    int viewMode = MODE_WEEK;
    private static final int MODE_DAY = 0;
    private static final int MODE_WEEK = 1;

    /**
     * 1-based week number shown in the title, kept within 1..maxWeeks when first derived and
     * replaced by the picked label in onSaved.
     */
    int currentWeek;

    LessonDayAdapter dayAdapter;
    LessonImageAdapter imageAdapter;

    /**
     * Lessons of currentTermData whose weeks list contains currentWeek; it is the list handed to
     * mFlLesson and the source for dayLessons.
     */
    List<LessonsBean> weekLessons = new ArrayList<>();
    /**
     * Subset of weekLessons for selectedDay, sorted with Collections.sort before buildDayTimeSlots
     * reads it.
     */
    List<LessonsBean> dayLessons = new ArrayList<>();
    /**
     * Backing list of dayAdapter; it is cleared and refilled in place so the adapter keeps the
     * same list instance.
     */
    List<LessonsBean> dayTimeSlots = new ArrayList<>();
    /**
     * Day of week in the 1 (Monday) to 7 (Sunday) numbering used by todayDayOfWeek, matched
     * against LessonsBean.getDayOfWeek().
     */
    int selectedDay;

    List<TextView> dateViews;
    LessonInfoDialog lessonInfoDialog;

    LessonList lessonList;

    String[] termNames;
    TermAndWeekPickerDialog termWeekPicker;
    WeekOrTermPickerDialog weekOrTermPicker;

    /**
     * Index into lessonList's term list; -1 only until the first successful load, after which
     * handleLessonResponse resets it to 0 when it is out of range.
     */
    int termPosition = -1;

    /**
     * Begin and end times per class period number, filled from the response's extraData.classTime
     * object; lookups that miss fall back to an empty string.
     */
    Map<Integer, ClassTimeBean> classTimes = new HashMap<>();

    /**
     * Term count from the last offline (cached) reply; handleLessonResponse compares a live
     * reply's count with it to decide whether the saved term choice is stale.
     */
    int lastLessonCount = 0;
    /**
     * Set once a reply has been handled (with or without terms); the title, week and day click
     * handlers do nothing until it is true.
     */
    boolean dataLoaded = false;

    /**
     * Term data for termPosition, or the term matched by findCurrentTermIndex; filterLessonsByWeek
     * reads its lessons.
     */
    DataBean currentTermData;

    /**
     * Default before initView computes the real weekday.
     */
    int todayDayOfWeek = 1;
    /**
     * Labels "1".."maxWeeks" for the week picker; index i holds week i + 1, so currentWeek - 1 is
     * the index of the current week.
     */
    String[] weekLabels;

    /**
     * Same list instance is shared with imageAdapter and passed to the gallery, so it is cleared
     * and refilled rather than replaced.
     */
    ArrayList<String> lessonImageUrls = new ArrayList<>();
    /**
     * One-eighth of the screen width: the date header and marker use a label column followed by
     * seven day columns.
     */
    int dayColumnWidth;

    @OnClick(R.id.layout_common_actionbar_right)
    void clickMenu() {
        menuDialog.show();
    }

    @OnClick(R.id.ll_activity_lesson_title)
    void selectTerm() {
        // The pickers and termNames only exist after a reply has been handled, so taps before that
        // are ignored.
        if (dataLoaded) {
            // An empty termNames is what showEmptyState leaves behind, so the no-data dialog with
            // its update button is shown instead of a picker.
            if (termNames == null || termNames.length == 0) {
                noDataDialog.show();
            } else {
                // Image-mode terms have no weeks to choose, so only the term picker is offered.
                if (MODE_IMG == displayMode) {
                    weekOrTermPicker.show();
                } else {
                    termWeekPicker.show();
                }
            }
        }
    }

    @OnClick(R.id.tv_activity_lesson_week_tag)
    void selectWeek() {
        // Tapping the already selected tag does nothing; switching back always resets the selected
        // day to today.
        if (dataLoaded && !mTvWeekTag.isSelected()) {
            viewMode = MODE_WEEK;
            selectedDay = todayDayOfWeek;
            updateTodayMarker();
            mTvWeekTag.setSelected(true);
            mTvDayTag.setSelected(false);
            mLvDay.setVisibility(View.GONE);
            mSvLessonWeek.setVisibility(View.VISIBLE);
            mLlLessonDate.setVisibility(View.GONE);
            mFlMarkToday.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.tv_activity_lesson_day_tag)
    void selectDay() {
        if (dataLoaded) {
            if (MODE_IMG == displayMode) {
                notSeeDayTipDialog.show();
            } else {
                // Day mode only works for the term the server reports as current: termMatched and
                // currentTermIndex come from findCurrentTermIndex, and the displayed term's year
                // and number must also equal currentTermData's. A null displayed term leaves the
                // tap silently ignored.
                if (termMatched && termPosition == currentTermIndex) {
                    if (displayedData.getTerm() != null) {
                        if (displayedData.getTerm().getYear() == currentTermData.getTerm().getYear() &&
                                displayedData.getTerm().getNo() == currentTermData.getTerm().getNo()) {
                            if (!mTvDayTag.isSelected()) {
                                viewMode = MODE_DAY;
                                // Entering day mode always starts on today's weekday, not on a day
                                // picked earlier.
                                selectedDay = todayDayOfWeek;
                                dayLessons.clear();
                                for (LessonsBean lessonsBean : weekLessons) {
                                    if (selectedDay == lessonsBean.getDayOfWeek()) {
                                        dayLessons.add(lessonsBean);
                                    }
                                }
                                Collections.sort(dayLessons);

                                mTvDayTag.setSelected(true);
                                mTvWeekTag.setSelected(false);
                                mLvDay.setVisibility(View.VISIBLE);
                                mSvLessonWeek.setVisibility(View.GONE);
                                mLlLessonDate.setVisibility(View.VISIBLE);
                                mFlMarkToday.setVisibility(View.VISIBLE);

                                // Slots must be rebuilt after dayLessons changes, because the
                                // adapter shows dayTimeSlots, not dayLessons.
                                buildDayTimeSlots();
                                dayAdapter.notifyDataSetChanged();
                                // Dates of the displayed week: startDate plus (currentWeek - 1) *
                                // 7 days, e.g. week 3 starts 14 days after startDate.
                                List<Date> weekDates = DateUtil.getWeekDates(DateUtil.addDays(DateUtil.parseDate("yyyy-MM-dd",
                                        startDate), (currentWeek - 1) * 7));
                                List<Date> dateList = new ArrayList<>();
                                // The leading null fills column 0, the "日期" label cell, so the
                                // dates land in columns 1..7 and their tags match day numbers.
                                dateList.add(null);
                                dateList.addAll(weekDates);
                                showDateHeader(dateList);
                            }
                        } else {
                            showToast("非当前学期，无法以日期模式浏览");
                        }
                    }
                } else {
                    showToast("非当前学期，无法以日期模式浏览");
                }
            }
        }
    }

    /**
     * Opens the gallery at the first image of the current term.
     */
    @OnClick(R.id.tv_activity_lesson_image_see_more)
    void seeMoreLessonImage() {
        Intent intent = new Intent(this, ImageGalleryActivity.class);
        intent.putStringArrayListExtra("imgUrls", lessonImageUrls);
        intent.putExtra("position", 0);
        intent.putExtra("title", "课程详情");
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        boolean isFreshData = false;
        DiskCacheEntity diskCacheEntity;
        try {
            // Looks for a cached lessons reply in the local database; without one, or if the
            // lookup fails, the first load asks the server for fresh data.
            diskCacheEntity = app.getDbManager().selector(DiskCacheEntity.class)
                    .where("key", "=", "https://v2m.mengxiaozhu.cn/api/v3/edu/lesson?").findFirst();
            if (diskCacheEntity == null) {
                isFreshData = true;
            }
        } catch (DbException e) {
            e.printStackTrace();
            isFreshData = true;
        }

        // notify is false, so the initial load shows no "更新成功" toast.
        loadLessons(isFreshData, false);
    }

    public void initView() {
        // Marks a remind flag as read whenever this screen opens.
        app.setShareData("remind_lesson_is_read", true);

        sessionId = app.getShareDataStr("session_id");
        schoolId = app.getShareDataInt("school_id");

        mTvDayTag.setSelected(false);
        mTvWeekTag.setSelected(true);

        dateViews = new ArrayList<>();

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // Calendar numbers Sunday as 1 through Saturday as 7; subtracting one and mapping 0 to 7
        // gives Monday = 1 through Sunday = 7, e.g. Sunday: 1 - 1 = 0, then 7.
        todayDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (todayDayOfWeek == 0) {
            todayDayOfWeek = 7;
        }

        selectedDay = todayDayOfWeek;

        // Computed before updateTodayMarker, which uses it for the marker's offset.
        dayColumnWidth = DensityUtil.getScreenWidth() / 8;

        updateTodayMarker();

        lessonInfoDialog = new LessonInfoDialog(this, R.style.WhiteRoundDialog);

        mLvDay.setVisibility(View.GONE);
        mSvLessonWeek.setVisibility(View.VISIBLE);
        mLlLessonDate.setVisibility(View.GONE);
        mFlMarkToday.setVisibility(View.GONE);

        dayAdapter = new LessonDayAdapter(this, dayTimeSlots);
        mLvDay.setAdapter(dayAdapter);

        imageAdapter = new LessonImageAdapter(this, lessonImageUrls);
        lvLessonImage.setAdapter(imageAdapter);

        notSeeDayTipDialog = new NotSeeDayLessonTipDialog(this, R.style.WhiteRoundDialog);
        notSeeDayTipDialog.setInfo("您的学校无法以日期形式浏览");

        logoutDialog = new TipDialog(this, R.style.WhiteRoundDialog, "确认要注销吗？");
        // Confirming logout unbinds the education account with the stored token; on success the
        // login data is cleared and the screen closes, otherwise the reply code is shown as an
        // error.
        logoutDialog.setConfirmCallback(() -> app.getHttpApi().unbindEducation(this, app.token, loadingDialog, new LoadCallback() {
            @Override
            public void onLoaded(String response) {
                ResultBoo resultBoo = gson.fromJson(response, ResultBoo.class);
                if (resultBoo.isData()) {
                    showToast("注销成功");
                    AppUtils.clearLoginData(app);
                    finish();
                } else {
                    ErrorHelper.showError(LessonActivity.this, resultBoo.getCode());
                }
            }

            @Override
            public void onFailed(Throwable ex) {

            }
        }));

        // Opens the gallery at the tapped image, using the same shared URL list.
        lvLessonImage.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, ImageGalleryActivity.class);
            intent.putStringArrayListExtra("imgUrls", lessonImageUrls);
            intent.putExtra("position", position);
            intent.putExtra("title", "课程详情");
            startActivity(intent);
        });

        verifyCodeDialog = new VerifyCodeDialog(this, R.style.WhiteRoundDialog);
        menuDialog = new AppMenuDialog(this, R.style.ScoreMenuDialog, new AppMenuDialog.MenuListener() {
            @Override
            public void onUpdate() {
                // While a refresh is being polled another one is refused with a toast.
                if (LessonActivity.this.updating) {
                    showToast("正在更新，请稍候");
                } else {
                    onUpdateRequested();
                }
            }

            @Override
            public void onFeedback() {
                // Read again from shared data here; this local shadows the schoolId field.
                String schoolId = String.valueOf(app.getShareDataInt("school_id"));
                Intent intent = new Intent(LessonActivity.this, WebActivity.class);
                intent.putExtra("url", new UrlBuilder("https://app-server.example/0/0/app/api")
                        .addParam("name", "feedback")
                        .addParam("token", app.token)
                        .addParam("schoolID", schoolId)
                        .build());
                intent.putExtra("title", "问题反馈");
                startActivity(intent);
            }

            @Override
            public void onLogout() {
                logoutDialog.show();
            }
        });
        verifyCodeDialog.setCallback(() -> {
            // The typed code is trimmed; an empty code never reaches the server.
            String verifyCode = verifyCodeDialog.getEtVerifyCode().getText().toString().trim();
            if (TextUtils.isEmpty(verifyCode)) {
                showToast("验证码不能为空");
            } else {
                Cancelable cancelable = app.getHttpApi().verifyCodeLogin(this, sessionId, verifyCode, loadingDialog,
                        new LoadCallback() {
                            @Override
                            public void onLoaded(String response) {
                                LogUtil.e("verifyCodeLogin=" + response);
                                // callFromDialog is true so a successful or failed reply also
                                // updates the dialog's error text and input.
                                handleVerifyResponse(response, true);
                            }

                            @Override
                            public void onFailed(Throwable ex) {

                            }
                        });
                requests.add(cancelable);
            }
        });
        // Cancelling clears the error text and input so the next show starts blank.
        verifyCodeDialog.setOnCancelListener(dialog -> {
            verifyCodeDialog.getTvError().setVisibility(View.GONE);
            verifyCodeDialog.getEtVerifyCode().setText("");
        });
        noDataDialog = new TipDialog(this, R.style.WhiteRoundDialog, "暂无数据", "更新");
        noDataDialog.setConfirmCallback(LessonThirdCallback.create(this));
        // Once dismissed, the no-data dialog is not shown again for later empty replies in this
        // activity; showNoDataTip starts true just below.
        noDataDialog.setOnDismissListener(dialog -> showNoDataTip = false);
        showNoDataTip = true;

        // The grid gets the full screen width, matching the eighth-width columns used by the date
        // header.
        mFlLesson.setTotalWidth(DensityUtil.getScreenWidth());
    }


    /**
     * Builds the term-and-week picker from termNames, weekLabels, termPosition and currentWeek, so
     * it must run after handleLessonResponse has set all four.
     */
    private void initTermPicker() {
        termWeekPicker = new TermAndWeekPickerDialog(
                LessonActivity.this, R.style.WhiteRoundDialog);
        termWeekPicker.setListener(new TermAndWeekPickerDialog.TermWeekListener() {
            @Override
            public void onSaved(int termPosition, int weekPosition) {
                try {
                    // weekPosition is a 0-based index into weekLabels; the label text becomes both
                    // the title and the new currentWeek.
                    mTvTerm.setText("第" + LessonActivity.this.weekLabels[weekPosition] + "周");
                    LessonActivity.this.currentWeek = Integer.parseInt(weekLabels[weekPosition]);
                    int size = LessonActivity.this.lessonList.getCrawlerData().getData().size();
                    // A term index past the end of the list leaves everything but the title and
                    // currentWeek unchanged.
                    if (size != 0) {
                        if (termPosition < size) {
                            LessonActivity.this.termPosition = termPosition;
                            LessonActivity.this.currentTermData = LessonActivity.this.lessonList.getCrawlerData().getData().get(termPosition);
                            // If the picked term is not the one displayedData holds, the view is
                            // forced back to week mode, since day mode is only allowed for the
                            // matching term.
                            if (displayedData.getTerm() == null ||
                                    displayedData.getTerm().getYear() != currentTermData.getTerm().getYear() ||
                                    displayedData.getTerm().getNo() != currentTermData.getTerm().getNo()) {
                                viewMode = MODE_WEEK;
                                selectedDay = todayDayOfWeek;
                                updateTodayMarker();
                                mTvWeekTag.setSelected(true);
                                mTvDayTag.setSelected(false);
                                mLvDay.setVisibility(View.GONE);
                                mSvLessonWeek.setVisibility(View.VISIBLE);
                                mLlLessonDate.setVisibility(View.GONE);
                                mFlMarkToday.setVisibility(View.GONE);
                            }
                            // Rebuilds the grid and the day list for the picked week, keeping
                            // selectedDay as it was.
                            LessonActivity.this.filterLessonsByWeek(LessonActivity.this.currentWeek);
                            mFlLesson.setList(LessonActivity.this.weekLessons);
                            mFlLesson.layoutCourses();
                            LessonActivity.this.dayLessons.clear();
                            for (LessonsBean lessonsBean : LessonActivity.this.weekLessons) {
                                if (selectedDay == lessonsBean.getDayOfWeek()) {
                                    LessonActivity.this.dayLessons.add(lessonsBean);
                                }
                            }
                            Collections.sort(LessonActivity.this.dayLessons);
                            LessonActivity.this.buildDayTimeSlots();
                            LessonActivity.this.dayAdapter.notifyDataSetChanged();
                            List<Date> weekDates = DateUtil.getWeekDates(
                                    DateUtil.addDays(DateUtil.parseDate("yyyy-MM-dd",
                                            LessonActivity.this.startDate), (LessonActivity.this.currentWeek - 1) * 7));
                            Calendar calendar = Calendar.getInstance();
                            // Month label comes from the date at today's weekday in the picked
                            // week; index todayDayOfWeek - 1 is 0..6.
                            calendar.setTime(weekDates.get(LessonActivity.this.todayDayOfWeek - 1));
                            mTvMonth.setText(String.valueOf(calendar.get(Calendar.MONTH) + 1) + "月");
                            List<Date> dateList = new ArrayList<>();
                            dateList.add(null);
                            dateList.addAll(weekDates);
                            showDateHeader(dateList);
                        }
                    }
                } catch (Exception e) {
                    // Any failure while applying the choice is reported to the crash reporter and
                    // otherwise ignored.
                    CrashReport.postCatchedException(e);
                }
            }

            @Override
            public void onChanged(int termPostion,int weekPostion) {
                // Saves the Monday that makes the chosen week number the current week, so later
                // loads derive currentWeek from this reset start date instead of the server's.
                String monday = DateUtil.getDateOfWeeksAgo(Integer.parseInt(weekLabels[weekPostion]));
                app.setShareData(app.getShareDataStr("my_id") + "-reset_start_date", monday);
                // Both reset keys are prefixed with the user id, so each account keeps its own
                // choice.
                app.setShareData(app.getShareDataStr("my_id") + "-reset_term_position", termPostion);
                int size = LessonActivity.this.lessonList.getCrawlerData().getData().size();
                if (size != 0) {
                    // An out-of-range term index falls back to the first term.
                    if (termPostion >= size) {
                        LessonActivity.this.termPosition = 0;
                    } else {
                        LessonActivity.this.termPosition = termPostion;
                    }
                    // Only the term of displayedData changes here; onSaved later compares against
                    // it to decide whether to leave day mode.
                    LessonActivity.this.displayedData.setTerm(LessonActivity.this.lessonList.getCrawlerData().getData().get(
                            LessonActivity.this.termPosition).getTerm());
                    int year = LessonActivity.this.displayedData.getTerm().getYear();
                    int term = LessonActivity.this.displayedData.getTerm().getNo();
                    int schoolId = app.getShareDataInt("school_id");
                    // The chosen start date, term number, year and school are sent to the server;
                    // the reply is only logged.
                    Cancelable cancelable = app.getHttpApi().uploadLessonSetting(sessionId, monday, term, year, schoolId, new LoadCallback() {
                        @Override
                        public void onLoaded(String response) {
                            LogUtil.e("uploadLessonSetting=" + response);
                        }

                        @Override
                        public void onFailed(Throwable ex) {

                        }
                    });
                    requests.add(cancelable);
                    // Stores -1 for the widget's shown week under the user's key, then refreshes
                    // the widget.
                    app.setShareData(app.getShareDataStr("my_id") + "-lesson_widget_show_week", -1);
                    AppUtils.refreshLessonWidget(LessonActivity.this);
                }

            }
        });
        // Default and current selection both start at the term and week that handleLessonResponse
        // settled on; weeks are passed 0-based.
        termWeekPicker.setDefaultTerm(termPosition);
        termWeekPicker.setCurrentTerm(termPosition);
        termWeekPicker.setDefaultWeek(currentWeek - 1);
        termWeekPicker.setHighlightIndex(-24493);
        termWeekPicker.setCurrentWeek(currentWeek - 1);
        termWeekPicker.setTerms(termNames);
        termWeekPicker.setWeeks(weekLabels);
    }

    private void initWeekPicker(){
        weekOrTermPicker = new WeekOrTermPickerDialog(
                LessonActivity.this, R.style.WhiteRoundDialog);

        // picking here has no effect
        weekOrTermPicker.setOnPickListener((value, index) -> {
        });
        // Lists the same term names as the term-and-week picker, preselecting termPosition.
        weekOrTermPicker.setDisplayedValues(termNames);
        weekOrTermPicker.setDefaultIndex(termPosition);
        weekOrTermPicker.setCurrentIndex(termPosition);
        weekOrTermPicker.setMarkValue(-24493);
    }


    /**
     * refresh asks for fresh data instead of a cached reply; notify adds the "更新成功" toast after a
     * successful live reply.
     */
    private void loadLessons(boolean refresh, boolean notify) {
        LogUtil.e(String.valueOf(refresh));
        Cancelable cancelable = app.getHttpApi().getLessons(this, sessionId, refresh, loadingDialog, false,
                new ResultCallback() {
                    @Override
                    public void onResult(String response) {
                        LogUtil.e("lesson=" + response);
                        // A normal result is handled as live data and also refreshes the lesson
                        // widget.
                        handleLessonResponse(notify, false, response);
                        AppUtils.refreshLessonWidget(LessonActivity.this);
                    }

                    @Override
                    public void onWarning(String response) {
                        // A warning reply is handled as offline data: errors stay silent and no
                        // term prompt is shown.
                        handleLessonResponse(notify, true, response);
                    }

                    @Override
                    public void onError(Throwable ex) {

                    }
                });
        requests.add(cancelable);
    }

    private void handleLessonResponse(boolean notify, boolean offline, String response) {
        // The loading dialog is closed before parsing, so it goes away on every path.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        lessonList = gson.fromJson(response, LessonList.class);
        int code = lessonList.getCode();
        // A non-zero code on a live reply resets the screen to the empty grid (without the dialog)
        // and shows the error; an offline reply with an error leaves the screen as it was.
        if (code != 0) {
            if (!offline) {
                showEmptyState(true);
                ErrorHelper.showError(this, code);
            }
            return;
        }
        // Only replies with code 0 are saved under the user's "-lesson_json" key.
        app.setShareData(
                app.getShareDataStr("my_id") + "-lesson_json",
                response);

        try {
            if (lessonList.getCrawlerData() == null ||
                    lessonList.getCrawlerData().getData() == null ||
                    lessonList.getCrawlerData().getData().size() == 0) {
                // An empty term list still counts as loaded, so tapping the title opens the
                // no-data dialog when termNames is empty; the dialog pops up here only for a live
                // reply while showNoDataTip is still true.
                dataLoaded = true;
                if (!offline && showNoDataTip) {
                    showEmptyState(false);
                }
                return;
            }

            JSONObject jsonObject = new JSONObject(response);
            // Class times are read from the raw JSON rather than through lessonList.
            JSONObject classTimeObj = jsonObject.optJSONObject("extraData")
                    .optJSONObject("classTime");
            if (classTimeObj == null) {
                LogUtil.e("classTimeObj null");
                showEmptyState(true);
                return;
            }
            classTimes.clear();
            Iterator<String> iterator = classTimeObj.keys();
            while (iterator.hasNext()) {
                ClassTimeBean classTimeBean = new ClassTimeBean();
                String classTimeName = iterator.next();
                JSONObject ctObj = classTimeObj.optJSONObject(classTimeName);
                classTimeBean.setBegin_time(ctObj.optString("begin_time"));
                classTimeBean.setEnd_time(ctObj.optString("end_time"));
                // The period number is the key from index 6 on, which must parse as an integer;
                // e.g. a key whose seventh character onward is "3" is stored under 3.
                int classNum = Integer.parseInt(classTimeName.substring(6, classTimeName.length()));
                classTimes.put(classNum, classTimeBean);
            }

            // Also sets currentTermData, termMatched and currentTermIndex as side effects.
            int currentTermIndex = findCurrentTermIndex(lessonList.getExtraData().getTerm());

            String userStartDate = app.getShareDataStr(app.getShareDataStr("my_id") + "-reset_start_date");
            int userTermPosition = app.getShareDataInt(app.getShareDataStr("my_id") + "-reset_term_position", -1);

            // A start date the user saved through the picker overrides the server's start date.
            if (TextUtils.isEmpty(userStartDate)) {
                startDate = lessonList.getExtraData().getStartDate();
            } else {
                startDate = userStartDate;
            }
            // -1 means the user never picked a term, so the server's current term is used.
            if (userTermPosition == -1) {
                termPosition = currentTermIndex;
            } else {
                termPosition = userTermPosition;
            }


            // The server's start date and current term index are stored once per user, the first
            // time they are seen, and never overwritten here.
            if (TextUtils.isEmpty(app.getShareDataStr(app.getShareDataStr("my_id") + "-def_start_date"))){
                app.setShareData(app.getShareDataStr("my_id") + "-def_start_date",lessonList.getExtraData().getStartDate());
                app.setShareData(app.getShareDataStr("my_id") + "-def_term_position",currentTermIndex);
            }

            termStartDate = DateUtil.parseDate("yyyy-MM-dd", startDate);
            // The raw week index can fall outside the term, e.g. 30 becomes 24 and 0 becomes 1
            // with maxWeeks 24.
            currentWeek = DateUtil.getWeekIndex(termStartDate);
            // Both bounds are clamped. weekLabels[currentWeek - 1] below needs currentWeek
            // to be at least 1.
            currentWeek = currentWeek > maxWeeks ? maxWeeks : currentWeek;
            currentWeek = currentWeek < 1 ? 1 : currentWeek;

            weekLabels = new String[maxWeeks];
            for (int i = 0; i < maxWeeks; i++) {
                weekLabels[i] = String.valueOf(i + 1);
            }
            // Number of periods per day, used for the grid height and as the last period in
            // buildDayTimeSlots.
            classCount = lessonList.getExtraData().getClassSum();
            mFlLesson.setSumClass(classCount);
            mFlLesson.layoutCourses();

            mTvTerm.setText("第" + weekLabels[currentWeek - 1] + "周");
            // The month shown is today's month, not one from the term dates.
            int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
            mTvMonth.setText(String.valueOf(month + "月"));

            // A saved term position can point past a shorter list, so it falls back to the first
            // term.
            if (termPosition >= lessonList.getCrawlerData().getData().size()) {
                termPosition = 0;
            }
            currentTermData = lessonList.getCrawlerData().getData().get(termPosition);
            displayedData.setLessons(currentTermData.getLessons());
            displayedData.setTerm(currentTermData.getTerm());

            List<String> lessonImgUrls = currentTermData.getImg();
            // A term that carries an image list is shown as images and blocks day mode; otherwise
            // the string layout is shown.
            if (lessonImgUrls != null) {
                displayMode = MODE_IMG;
                llLessonShowWithImage.setVisibility(View.VISIBLE);
                llLessonShowWithString.setVisibility(View.GONE);
                lessonImageUrls.clear();
                lessonImageUrls.addAll(lessonImgUrls);
                imageAdapter.notifyDataSetChanged();
            } else {
                displayMode = MODE_STR;
                llLessonShowWithImage.setVisibility(View.GONE);
                llLessonShowWithString.setVisibility(View.VISIBLE);
            }

            // The header starts with the dates of the current calendar week, not of currentWeek;
            // onSaved and selectDay later use currentWeek.
            List<Date> weekDates = DateUtil.getWeekDates(new Date());
            List<Date> dateList = new ArrayList<>();
            dateList.add(null);
            dateList.addAll(weekDates);
            showDateHeader(dateList);

            filterLessonsByWeek(currentWeek);
            mFlLesson.setList(weekLessons);
            mFlLesson.layoutCourses();
            // Tapping a lesson in the grid fills the info dialog; empty location or teacher show
            // "无".
            mFlLesson.setiLessonOnItemClick(lessonsBean -> {
                lessonInfoDialog.setName(lessonsBean.getName());
                lessonInfoDialog.setClassName(TextUtils.isEmpty(lessonsBean.getLocation()) ? "无" : lessonsBean.getLocation());
                lessonInfoDialog.setTeacher(TextUtils.isEmpty(lessonsBean.getTeacher()) ? "无" : lessonsBean.getTeacher());
                // A single period shows as "3"; a range as "3-4", followed by the begin time of
                // the first period and the end time of the last.
                String classRange = lessonsBean.getBeginClass().intValue() == lessonsBean.getEndClass()
                        ? String.valueOf(lessonsBean.getBeginClass())
                        : lessonsBean.getBeginClass() + "-" + lessonsBean.getEndClass();
                lessonInfoDialog.setTime(classRange + " "
                        + (classTimes.get(lessonsBean.getBeginClass()) == null
                        ? "" : classTimes.get(lessonsBean.getBeginClass()).getBegin_time())
                        + "-"
                        + (classTimes.get(lessonsBean.getEndClass()) == null
                        ? "" : classTimes.get(lessonsBean.getEndClass()).getEnd_time()));
                // weeks was sorted by filterLessonsByWeek, which formatWeeks relies on to group
                // consecutive weeks.
                lessonInfoDialog.setWeek(formatWeeks(lessonsBean.getWeeks()));
                lessonInfoDialog.show();
            });

            // One term name per entry in the term list, in the same order, so picker positions are
            // term indices.
            termNames = new String[lessonList.getCrawlerData().getData().size()];
            for (int i = 0; i < lessonList.getCrawlerData().getData().size(); i++) {
                termNames[i] = lessonList.getCrawlerData().getData().get(i).getTerm().getCn();
            }

            // Pickers are rebuilt on every successful reply so they reflect the new term list,
            // week labels and positions.
            initTermPicker();
            initWeekPicker();

            dataLoaded = true;
            // An offline reply only records its term count; the live reply that follows compares
            // against it.
            if (offline) {
                lastLessonCount = lessonList.getCrawlerData().getData().size();
            } else {
                // A different term count clears the saved choice and opens the picker; the same
                // count opens it only when no start date was saved.
                promptTermSelection(lastLessonCount != lessonList.getCrawlerData().getData().size());
                if (notify) {
                    showToast("更新成功");
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        }
    }

    /**
     * 新获取的学期总数与上次保存的学期总数不相等，或用户尚未自选开学日期时，提示用户选择学期
     */
    private void promptTermSelection(boolean isTermCountDifferent) {
        // Resetting both keys makes the next load fall back to the server's start date and current
        // term.
        if (isTermCountDifferent) {
            App.getInstance().setShareData(app.getShareDataStr("my_id") + "-reset_start_date", null);
            App.getInstance().setShareData(app.getShareDataStr("my_id") + "-reset_term_position", -1);
            termWeekPicker.show();
        } else {
            String userSelectTermDate = App.getInstance().getShareDataStr(app.getShareDataStr("my_id") + "-reset_start_date");
            if (TextUtils.isEmpty(userSelectTermDate)) {
                termWeekPicker.show();
            }
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_lesson;
    }

    @Override
    public void onClick(View v) {
        // Date cells only react in day mode; in week mode the header is hidden anyway.
        if (viewMode == MODE_DAY) {
            Object tag = v.getTag();
            // Each cell's tag is its column index, so column 1 selects day 1; the label cell at
            // index 0 has no listener.
            if (tag instanceof Integer) {
                selectedDay = (Integer) tag;
                updateTodayMarker();
                dayLessons.clear();
                for (LessonsBean lessonsBean : weekLessons) {
                    if (selectedDay == lessonsBean.getDayOfWeek()) {
                        dayLessons.add(lessonsBean);
                    }
                }
                Collections.sort(dayLessons);
                buildDayTimeSlots();
                dayAdapter.notifyDataSetChanged();
            }
        }
    }

    private void updateTodayMarker() {
        // A fresh marker replaces the old one each time.
        View todayMarker = new View(this);
        todayMarker.setBackgroundColor(Color.parseColor("#FFACAC"));
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
                DensityUtil.dip2px(13),
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Centers a 13dp bar in column selectedDay, column 0 being the label column; e.g. a 135px
        // column, 39px bar and day 3 give 405 + 48 = 453px.
        flp.leftMargin = selectedDay * dayColumnWidth +
                (dayColumnWidth - DensityUtil.dip2px(13)) / 2;
        todayMarker.setLayoutParams(flp);
        mFlMarkToday.removeAllViews();
        mFlMarkToday.addView(todayMarker);
    }

    /**
     * Expects a null placeholder at index 0 followed by the dates; every cell gets equal weight,
     * so each takes one column width.
     */
    private void showDateHeader(List<Date> dateList) {
        mLlLessonDate.removeAllViews();
        dateViews.clear();
        for (int i = 0; i < dateList.size(); i++) {
            TextView textView = new TextView(this);
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            if (i == 0) {
                textView.setText("日期");
                textView.setGravity(Gravity.LEFT);
                textView.setPadding(DensityUtil.dip2px(15), 0, 0, 0);
            } else if (i == dateList.size() - 1) {
                // The last date is right-aligned with end padding, and a single-digit day gets a
                // trailing space.
                int day = dateList.get(dateList.size() - 1).getDate();
                if (day < 10) {
                    textView.setText(day + " ");
                } else {
                    textView.setText(String.valueOf(day));
                }
                textView.setGravity(Gravity.RIGHT);
                textView.setPadding(0, 0, DensityUtil.dip2px(15), 0);
                textView.setOnClickListener(this);
            } else {
                textView.setText(String.valueOf(dateList.get(i).getDate()));
                textView.setGravity(Gravity.CENTER);
                textView.setOnClickListener(this);
            }
            textView.setTextColor(getResources().getColor(R.color.colorFontGray));
            textView.setTextSize(14);
            // The tag is the column index that onClick uses as the selected day.
            textView.setTag(i);
            llp.weight = 1;
            textView.setLayoutParams(llp);
            dateViews.add(textView);
            mLlLessonDate.addView(textView);
        }

    }

    /**
     * A lesson is added once if any of its weeks equals currentWeek; the break keeps duplicates in
     * its weeks list from adding it twice. Lessons with a null weeks list are skipped.
     */
    private void filterLessonsByWeek(int currentWeek) {
        weekLessons.clear();
        for (LessonsBean lessonsBean : currentTermData.getLessons()) {
            List<Integer> weeks = lessonsBean.getWeeks();
            if (weeks == null) {
                continue;
            }
            // Sorts the lesson's own weeks list in place, which formatWeeks relies on when the
            // lesson is tapped.
            Collections.sort(weeks);

            for (int week : weeks) {
                if (currentWeek == week) {
                    weekLessons.add(lessonsBean);
                    break;
                }
            }
        }
    }

    /**
     * Term and lessons currently displayed; its term is compared with currentTermData to decide
     * whether day mode is allowed.
     */
    DataBean displayedData = new DataBean();
    /**
     * Either MODE_IMG or MODE_STR once a term has been loaded.
     */
    int displayMode;
    private static final int MODE_IMG = 3;
    private static final int MODE_STR = 4;

    /**
     * Set by findCurrentTermIndex when the server's current term is found in the list; never
     * cleared back to false here.
     */
    boolean termMatched = false;
    int currentTermIndex = 0;

    /**
     * lessonList中的TermBeanX(表示用户当前所在的学期)，数据未必与crawlerData->data中数据对应
     * 所以要判断lessonList.getExtraData().getTerm()是否与crawlerData->data中任意一个DataBean里的Term对应
     */
    private int findCurrentTermIndex(TermBeanX termBean) {
        // First term whose year and number both match wins; without a match it returns 0 and
        // leaves the three fields as they were.
        for (int i = 0; i < lessonList.getCrawlerData().getData().size(); i++) {
            DataBean dataBean = lessonList.getCrawlerData().getData().get(i);
            if (termBean.getYear() == dataBean.getTerm().getYear() && termBean.getNo() == dataBean.getTerm().getNo()) {
                currentTermData = dataBean;
                termMatched = true;
                currentTermIndex = i;
                return i;
            }
        }
        return 0;
    }

    /**
     * Number of status polls in the current update, reset to 0 whenever the update ends.
     */
    int pollCount = 0;
    /**
     * At one poll every half second, 120 polls cap the wait at about a minute.
     */
    int maxPollCount = 120;

    /**
     * Runs on the thread that creates the activity, so the poll thread's delayed messages and the
     * reload both land there.
     */
    Handler pollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what 200 marks a finished update: lessons are reloaded fresh with the success toast.
            if (200 == msg.what) {
                loadLessons(true, true);
            } else {
                // Any other message schedules the next poll only while updating is true, so
                // onPause ends the loop at the next message.
                if (updating) {
                    pollUpdateStatus();
                }
            }
        }
    };

    int maxWeeks = 24;
    int defaultClassCount = 11;

    boolean updating;

    /**
     * A verify-code login older than ten minutes (600000 ms) starts the verify-code flow; a recent
     * one refreshes the timestamp and starts the update directly. For example, 9 minutes after the
     * last verification goes straight to requestUpdate.
     */
    final void onUpdateRequested() {
        long verifyTimestamp = app.getShareDataLong("bind_school_verify_timestamp");
        boolean expired = System.currentTimeMillis() - verifyTimestamp >= 10 * 60 * 1000;
        if (expired) {
            requestVerifyCode((String) null);
        } else {
            app.setShareData("bind_school_verify_timestamp", System.currentTimeMillis());
            requestUpdate();
        }
    }

    /**
     * hasCode is null on the first request and the stored student id when the server asks to
     * retry.
     */
    private void requestVerifyCode(String hasCode) {
        Cancelable cancelable = app.getHttpApi().getVerifyCode(this, sessionId, String.valueOf(schoolId), hasCode,
                loadingDialog, new LoadCallback() {
                    @Override
                    public void onLoaded(String response) {
                        VerifyCode verifyCode = gson.fromJson(response, VerifyCode.class);
                        if (verifyCode.getCode() != 0) {
                            ErrorHelper.showError(LessonActivity.this, verifyCode.getCode(), true);
                        } else if (verifyCode.getCrawlerData().getData().isLater()) {
                            String studentId = app.getShareDataStr("student_id");
                            if (!TextUtils.isEmpty(studentId)) {
                                requestVerifyCode(studentId);
                            }
                        } else if (verifyCode.getCrawlerData().getData().isNeed()) {
                            verifyCodeDialog.show();
                            String img = verifyCode.getCrawlerData().getData().getImg();
                            if (!TextUtils.isEmpty(img)) {
                                byte[] bitmapArray;
                                bitmapArray = Base64.decode(img, Base64.DEFAULT);
                                Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
                                verifyCodeDialog.getIvVerifyCode().setImageBitmap(bitmap);
                            }
                        } else {
                            // No code needed: log in straight away with an empty code, handling
                            // the reply without the dialog.
                            Cancelable c = app.getHttpApi().verifyCodeLogin(LessonActivity.this, sessionId, "", loadingDialog,
                                    new LoadCallback() {
                                        @Override
                                        public void onLoaded(String response) {
                                            handleVerifyResponse(response, false);
                                        }

                                        @Override
                                        public void onFailed(Throwable ex) {

                                        }
                                    });
                            requests.add(c);
                        }
                    }

                    @Override
                    public void onFailed(Throwable ex) {

                    }
                });
        requests.add(cancelable);
    }

    /**
     * One status request per call; each reply either ends the update (updating false, pollCount 0)
     * or schedules the next call.
     */
    private void pollUpdateStatus() {
        app.getHttpApi().getUpdateStatus(sessionId, "lesson", new LoadCallback() {
            @Override
            public void onLoaded(String response) {
                LogUtil.e("updateStatus=" + response);
                // A new Message per reply, sent at most once, either directly or from the sleep
                // thread.
                final Message msg = new Message();
                UpdateStatus updateStatus = gson.fromJson(response, UpdateStatus.class);
                if (updateStatus.getCode() != 0) {
                    pollCount = 0;
                    updating = false;
                    ErrorHelper.showError(LessonActivity.this, updateStatus.getCode(), true);
                } else {
                    int updateStatusCode = updateStatus.getCrawlerData().getCode();
                    // Crawler code 0 ends polling and triggers the reload through the handler.
                    if (updateStatusCode == 0) {
                        pollCount = 0;
                        updating = false;
                        msg.what = 200;
                        pollHandler.sendMessage(msg);
                    } else if (updateStatusCode == 20100) {
                        pollCount++;
                        LogUtil.e("index=" + pollCount);
                        if (pollCount < maxPollCount) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Thread.sleep(500);
                                        msg.what = 500;
                                        pollHandler.sendMessage(msg);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).start();
                        } else {
                            // After maxPollCount tries the loading dialog closes and the update is
                            // abandoned with a timeout toast.
                            loadingDialog.dismiss();
                            showToast("更新超时");
                            pollCount = 0;
                            updating = false;
                        }
                    } else {
                        // Any other crawler code ends the update and shows that code with the
                        // server's message.
                        pollCount = 0;
                        updating = false;
                        ErrorHelper.showError(LessonActivity.this, updateStatusCode,
                                updateStatus.getCrawlerData().getMsg(), true);
                    }
                }
            }

            @Override
            public void onFailed(Throwable ex) {
                // A network failure ends the update silently.
                pollCount = 0;
                updating = false;
            }
        });
    }

    /**
     * Turns sorted week numbers into ranges, e.g. [1,2,3,5,7,8] groups as [[1,2,3],[5],[7,8]] and
     * becomes "1-3,5,7-8"; the trailing comma is removed at the end.
     */
    private String formatWeeks(List<Integer> weeks) {
        List<List<Integer>> groups = groupConsecutive(weeks);
        StringBuilder builder = new StringBuilder();
        for (List<Integer> group : groups) {
            builder.append(formatWeekRange(group)).append(",");
        }
        builder.deleteCharAt(builder.length() - 1);
        return builder.toString();
    }

    /**
     * Groups from groupConsecutive are runs of consecutive numbers, so base always matches and the
     * result is "first-last", e.g. [7,8]: "7", then "-8" gives "7-8". A one-element group returns
     * just its number.
     */
    private String formatWeekRange(List<Integer> group) {
        StringBuilder builder = new StringBuilder();
        if (group.size() == 1) {
            return builder.append(group.get(0)).toString();
        }
        int base = group.get(0);
        for (int i = 0; i < group.size(); i++) {
            if (i == 0) {
                builder.append(group.get(i));
            } else if (i == group.size() - 1) {
                builder.append("-").append(group.get(i));
                break;
            } else {
                if (base != group.get(i)) {
                    builder.append("-").append(group.get(i - 1)).append(",").append(group.get(i));
                }
            }
            base++;
        }
        return builder.toString();
    }

    /**
     * Starts a new group whenever a value is not the previous value plus one; e.g. [2,3,3] yields
     * [[2,3],[3]].
     */
    private static List<List<Integer>> groupConsecutive(List<Integer> sorted) {
        List<List<Integer>> result = new ArrayList<List<Integer>>();
        List<Integer> list = null;
        for (int current : sorted) {
            if (list == null || list.get(list.size() - 1) + 1 != current) {
                list = new ArrayList<Integer>();
                result.add(list);
            }
            list.add(current);
        }
        return result;
    }

    int classCount;

    /**
     * Turns the sorted dayLessons into consecutive rows from period 1 to classCount, inserting
     * empty rows (hasLesson false) for gaps. With classCount 11 and lessons 1-2 and 5-6 the rows
     * are 1-2, empty 3-4, 5-6, empty 7-11.
     */
    private void buildDayTimeSlots() {
        try {
            dayTimeSlots.clear();
            // A day without lessons becomes one empty row covering every period.
            if (dayLessons.size() == 0) {
                LessonsBean lessonsBean = new LessonsBean();
                lessonsBean.setBeginClass(1);
                lessonsBean.setEndClass(classCount);
                lessonsBean.setHasLesson(false);
                dayTimeSlots.add(lessonsBean);
            } else {
                // Pushing from the end makes pop return lessons in dayLessons' sorted order.
                Stack<LessonsBean> stack = new Stack<>();
                for (int i = dayLessons.size() - 1; i > -1; i--) {
                    stack.add(dayLessons.get(i));
                }
                // First period not yet covered by a row.
                int minBegin = 1;
                while (!stack.empty()) {
                    LessonsBean lessonsBean = stack.pop();
                    if (lessonsBean.getBeginClass() == 1) {
                        lessonsBean.setHasLesson(true);
                        lessonsBean.setBeginTime(classTimes.get(lessonsBean.getBeginClass()) == null ?
                                "" : classTimes.get(lessonsBean.getBeginClass()).getBegin_time());
                        lessonsBean.setEndTime(classTimes.get(lessonsBean.getEndClass()) == null ?
                                "" : classTimes.get(lessonsBean.getEndClass()).getEnd_time());
                        dayTimeSlots.add(lessonsBean);
                        minBegin = lessonsBean.getEndClass() + 1;
                    } else {
                        // A lesson starting after minBegin first gets an empty row for the periods
                        // in between.
                        if (lessonsBean.getBeginClass() != minBegin) {
                            LessonsBean emptyBean = new LessonsBean();
                            emptyBean.setBeginClass(minBegin);
                            emptyBean.setEndClass(lessonsBean.getBeginClass() - 1);
                            emptyBean.setHasLesson(false);
                            dayTimeSlots.add(emptyBean);

                            // The lesson beans themselves are marked and given times, so the same
                            // objects in weekLessons change too.
                            lessonsBean.setHasLesson(true);
                            lessonsBean.setBeginTime(
                                    classTimes.get(lessonsBean.getBeginClass()) == null ?
                                            "" : classTimes.get(lessonsBean.getBeginClass()).getBegin_time());
                            lessonsBean.setEndTime(classTimes.get(lessonsBean.getEndClass()) == null
                                    ? "" : classTimes.get(lessonsBean.getEndClass()).getEnd_time());
                            dayTimeSlots.add(lessonsBean);
                            minBegin = lessonsBean.getEndClass() + 1;
                        } else {
                            lessonsBean.setHasLesson(true);
                            lessonsBean.setBeginTime(classTimes.get(lessonsBean.getBeginClass()) == null ?
                                    "" : classTimes.get(lessonsBean.getBeginClass()).getBegin_time());
                            lessonsBean.setEndTime(classTimes.get(lessonsBean.getEndClass()) == null
                                    ? "" : classTimes.get(lessonsBean.getEndClass()).getEnd_time());
                            dayTimeSlots.add(lessonsBean);
                            minBegin = lessonsBean.getEndClass() + 1;
                        }
                    }
                }

                // Pads from the last row's end to classCount, so the list always ends at the last
                // period.
                if (dayTimeSlots.size() != 0 &&
                        dayTimeSlots.get(dayTimeSlots.size() - 1).getEndClass() != classCount) {
                    LessonsBean additionalEmptyBean = new LessonsBean();
                    additionalEmptyBean.setBeginClass(
                            dayTimeSlots.get(dayTimeSlots.size() - 1).getEndClass() + 1);
                    additionalEmptyBean.setEndClass(classCount);
                    additionalEmptyBean.setHasLesson(false);
                    dayTimeSlots.add(additionalEmptyBean);
                }
            }
        } catch (Exception e) {
            LogUtil.e("exception=" + e);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the flag stops the poll loop at its next handler message.
        updating = false;
    }

    /**
     * The update only starts when both the reply code and its crawler code are 0; then updating is
     * set and polling begins.
     */
    private void requestUpdate() {
        Cancelable cancelable = app.getHttpApi().requestUpdate(sessionId, "lesson", new LoadCallback() {
            @Override
            public void onLoaded(String response) {
                LogUtil.e("updateData=" + response);
                Update update = gson.fromJson(response, Update.class);
                if (update.getCode() != 0) {
                    ErrorHelper.showError(LessonActivity.this, update.getCode(), true);
                    return;
                }
                if (update.getCrawlerData() != 0) {
                    ErrorHelper.showError(LessonActivity.this, update.getCrawlerData(), true);
                    return;
                }
                showToast("开始更新...");
                updating = true;
                pollUpdateStatus();
            }

            @Override
            public void onFailed(Throwable ex) {

            }
        });
        requests.add(cancelable);
    }

    /**
     * Resets the screen to a blank week-1 grid with defaultClassCount periods and empty termNames;
     * error true skips the no-data dialog, as does a finishing activity.
     */
    private void showEmptyState(boolean error) {
        mTvTerm.setText("第1周");
        mFlLesson.setSumClass(defaultClassCount);
        mFlLesson.layoutCourses();
        termNames = new String[0];

        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        mTvMonth.setText(String.valueOf(month + "月"));

        if (!isFinishing() && !error) {
            noDataDialog.show();
        }
    }

    boolean showNoDataTip;

    /**
     * callFromDialog tells whether the code came from the dialog, in which case success or a
     * non-retry failure also resets its error text.
     */
    private void handleVerifyResponse(String response, boolean callFromDialog) {
        VerifyCode verifyCode = gson.fromJson(response, VerifyCode.class);
        if (verifyCode.getCode() != 0) {
            ErrorHelper.showError(LessonActivity.this, verifyCode.getCode(), true);
        } else if (verifyCode.getCrawlerData().getCode() == 0) {
            if (callFromDialog) {
                verifyCodeDialog.getTvError().setVisibility(View.GONE);
                verifyCodeDialog.getEtVerifyCode().setText("");
                verifyCodeDialog.dismiss();
            }
            // A successful login records the time, so updates within the next ten minutes skip
            // verification.
            app.setShareData("bind_school_verify_timestamp", System.currentTimeMillis());
            requestUpdate();
        } else if (verifyCode.getCrawlerData().getCode() == 40101) {
            verifyCodeDialog.getTvError().setVisibility(View.VISIBLE);
            onUpdateRequested();
        } else {
            if (callFromDialog) {
                verifyCodeDialog.getTvError().setVisibility(View.GONE);
            }
            // Any other crawler code just shows the server's message.
            showToast(verifyCode.getCrawlerData().getMsg());
        }
    }
}
