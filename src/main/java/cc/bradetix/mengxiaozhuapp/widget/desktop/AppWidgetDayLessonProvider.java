/*
 * Renders a home-screen widget that lists today's lessons, using a lesson JSON that App caches in
 * shared preferences. onUpdate attaches click intents that go to AppWidgetService and starts a
 * background thread that calls updateViews once a second. onReceive handles the two widget
 * actions: one opens an activity, the other shows a spinner and starts a polling thread. onDeleted
 * interrupts that thread. updateViews chooses between the not-logged-in, not-bound and data
 * states, and bindLessons parses the JSON, selects a term, keeps the lessons for the current week
 * and weekday, and fills the current and next lesson panels. The context and refreshThread fields
 * are shared between the broadcast callbacks and the background threads.
 */
package cc.bradetix.mengxiaozhuapp.widget.desktop;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import cc.bradetix.mengxiaozhuapp.App;
import cc.bradetix.mengxiaozhuapp.R;
import cc.bradetix.mengxiaozhuapp.model.ClassTimeBean;
import cc.bradetix.mengxiaozhuapp.model.LessonList;
import cc.bradetix.mengxiaozhuapp.service.AppWidgetService;
import cc.bradetix.mengxiaozhuapp.ui.MainActivity;
import cc.bradetix.mengxiaozhuapp.ui.SplashActivity;
import cc.bradetix.mengxiaozhuapp.util.DateUtil;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 桌面小部件 显示当天课程
 */

public class AppWidgetDayLessonProvider extends AppWidgetProvider {
    /**
     * Set by onUpdate and onReceive before any thread starts; updateViews and every show method
     * read it, so it must be non-null before the first refresh tick.
     */
    Context context;
    /**
     * Holds the background refresh thread; onReceive creates one only when this is null and starts
     * it only when it is not alive, and onDeleted interrupts it.
     */
    Thread refreshThread;
    // 课程时间的Map，由课程时间JSON转换而来
    Map<Integer, ClassTimeBean> classTimeMap = new HashMap<>();
    // 全局共享状态信息
    App app = App.getInstance();
    /**
     * Upper bound for the computed teaching week; any later week is clamped to it.
     */
    int maxWeek = 24;

    /**
     * 更新桌面部件视图
     */
    final void updateViews() {
        // Builds a fresh RemoteViews on each tick and pushes it to every instance of this
        // provider; it is called from the refresh threads, not the main thread.
        RemoteViews rv = new RemoteViews(context.getPackageName(),
                R.layout.layout_day_lesson_widget);

        // Shows the refresh button and hides the spinner, undoing the loading state that onReceive
        // sets when a refresh is requested.
        rv.setViewVisibility(R.id.tv_refresh, View.VISIBLE);
        rv.setViewVisibility(R.id.pb_appwidget, View.GONE);

        // 为小部件创建ComponentName实体，用于后续更新小部件
        ComponentName componentName = new ComponentName(context, AppWidgetDayLessonProvider.class);
        // 获取AppWidaget管理器
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        // 获取小部件ID
        int[] appIds = appWidgetManager.getAppWidgetIds(componentName);

        // A null or empty token counts as not logged in; the binding check only runs for logged-in
        // users.
        if (TextUtils.isEmpty(app.token)) {
            // 没有登录
            showNotLoggedIn(rv, appIds);
            return;
        }
        if (!app.getShareDataBoo("is_school_bind", false)) {
            showNotBound(rv, appIds);
            return;
        }
        // The cached lesson JSON is stored under the user id followed by "-lesson_json", so each
        // account keeps its own copy.
        String courseJsonStr = app.getShareDataStr(app.getShareDataStr("my_id") +
                "-lesson_json");
        bindLessons(rv, appIds, courseJsonStr);
    }

    /**
     * 并没有登录时的视图填充
     */
    private void showNotLoggedIn(RemoteViews rv, int[] appIds) {
        // 设置TextView内容
        rv.setViewVisibility(R.id.tv_lesson_widget_day_info, View.GONE);
        // Hides the lesson list root so only the term/week line is left, and that line carries the
        // message.
        rv.setViewVisibility(R.id.layout_lesson_widget_root, View.GONE);
        rv.setViewVisibility(R.id.tv_lesson_widget_term_week_info, View.VISIBLE);
        rv.setTextViewText(R.id.tv_lesson_widget_term_week_info, "未登录，请登录后查看");
        // 更新小部件
        AppWidgetManager.getInstance(context).updateAppWidget(appIds, rv);
    }

    /**
     * 没有绑定教务时的视图填充
     */
    private void showNotBound(RemoteViews rv, int[] appIds) {
        // 设置TextView内容
        rv.setViewVisibility(R.id.tv_lesson_widget_day_info, View.GONE);
        rv.setViewVisibility(R.id.layout_lesson_widget_root, View.GONE);
        rv.setViewVisibility(R.id.tv_lesson_widget_term_week_info, View.VISIBLE);
        rv.setTextViewText(R.id.tv_lesson_widget_term_week_info, "请到萌小助绑定您的教务");
        // 更新小部件
        AppWidgetManager.getInstance(context).updateAppWidget(appIds, rv);
    }

    /**
     * 因为课程为空时的视图填充
     */
    private void showNoLessonToday(RemoteViews rv, int[] appIds) {
        rv.setViewVisibility(R.id.tv_lesson_widget_no_data, View.VISIBLE);
        rv.setViewVisibility(R.id.layout_lesson_widget_list, View.GONE);
        rv.setTextViewText(R.id.tv_lesson_widget_no_data, "暂无课程");
        rv.setViewVisibility(R.id.tv_lesson_widget_day_info, View.VISIBLE);
        rv.setTextViewText(R.id.tv_lesson_widget_day_info, "您当天共有0门课,点击查看");
        // 更新小部件
        AppWidgetManager.getInstance(context).updateAppWidget(appIds, rv);
    }

    /**
     * Runs when the first term entry carries an image: the list is replaced by a prompt, and the
     * day line shows the current date and time text.
     */
    private void showImageTimetable(RemoteViews rv, int[] appIds) {
        rv.setViewVisibility(R.id.tv_lesson_widget_no_data, View.VISIBLE);
        rv.setViewVisibility(R.id.layout_lesson_widget_list, View.GONE);
        rv.setTextViewText(R.id.tv_lesson_widget_no_data, "您的课表为图片形式，点击查看");
        rv.setViewVisibility(R.id.tv_lesson_widget_day_info, View.VISIBLE);
        rv.setTextViewText(R.id.tv_lesson_widget_day_info, DateUtil.getCurrentDateTimeText());
        // 更新小部件
        AppWidgetManager.getInstance(context).updateAppWidget(appIds, rv);
    }

    /**
     * 因为下列情况原因以为无数据时的视图填充
     * 1.解析ERROR 2.解析code 3.其他
     */
    private void showNoData(RemoteViews rv, int[] appIds) {
        // Used for every unusable-data case in bindLessons; it blanks the term/week line and shows
        // a generic message.
        rv.setViewVisibility(R.id.tv_lesson_widget_no_data, View.GONE);
        rv.setViewVisibility(R.id.layout_lesson_widget_list, View.GONE);
        rv.setTextViewText(R.id.tv_lesson_widget_term_week_info, "");
        rv.setViewVisibility(R.id.tv_lesson_widget_day_info, View.VISIBLE);
        rv.setTextViewText(R.id.tv_lesson_widget_day_info, "暂无相关数据");
        // 更新小部件
        AppWidgetManager.getInstance(context).updateAppWidget(appIds, rv);
    }

    /**
     * Both actions target AppWidgetService with request code 0, but their action strings differ,
     * so they resolve to distinct PendingIntents. FLAG_UPDATE_CURRENT refreshes the extras of a
     * matching existing one.
     */
    public static PendingIntent createActionIntent(Context context, String action) {
        Intent intent = new Intent(context, AppWidgetService.class);
        intent.setAction(action);
        return PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Attaches click handlers to every widget id: the root, day info and term/week views open
        // the lessons, while tv_refresh requests a reload.
        int count = appWidgetIds.length;
        this.context = context;

        for (int i = 0; i < count; i++) {
            int appWidgetId = appWidgetIds[i];

            RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                    R.layout.layout_day_lesson_widget);

            // 跳转到课程
            PendingIntent pi = createActionIntent(context,
                    "cc.bradetix.mengxiaozhuapp.action.APPWIDGET_DAY_LESSON_GOTO_LESSON");

            remoteViews.setOnClickPendingIntent(R.id.layout_lesson_widget_root, pi);
            remoteViews.setOnClickPendingIntent(R.id.tv_lesson_widget_day_info, pi);
            remoteViews.setOnClickPendingIntent(R.id.tv_lesson_widget_term_week_info, pi);

            // 刷新课程
            PendingIntent pi1 = createActionIntent(context,
                    "cc.bradetix.mengxiaozhuapp.action.APPWIDGET_DAY_LESSON_REFRESH_LESSON");

            remoteViews.setOnClickPendingIntent(R.id.tv_refresh, pi1);

            // 更新小部件
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
        }
        // 考虑到当前课程切换时间，开一个线程刷新显示剩余上课时间、当前课程等信息
        refreshThread = new Thread(DayLessonRefreshRunnable.create(this));
        refreshThread.start();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The base class dispatches the standard widget broadcasts to onUpdate and onDeleted, so
        // the custom actions are checked after it.
        super.onReceive(context, intent);

        String action = intent.getAction();
        this.context = context;

        // Logged-in users go to MainActivity with a "server_action" extra that marks the widget as
        // the source; everyone else goes to SplashActivity. FLAG_ACTIVITY_NEW_TASK is needed
        // because a receiver context is not an activity.
        if (action.equals("cc.bradetix.mengxiaozhuapp.action.APPWIDGET_DAY_LESSON_GOTO_LESSON")) {
            // 打开课程
            if (!TextUtils.isEmpty(app.token)) {
                Intent intent1 = new Intent(context, MainActivity.class);
                intent1.putExtra("server_action", "lesson_widget");
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent1);
            } else {
                Intent intent1 = new Intent(context, SplashActivity.class);
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent1);
            }
        }
        if (action.equals("cc.bradetix.mengxiaozhuapp.action.APPWIDGET_DAY_LESSON_REFRESH_LESSON")) {
            // 显示加载动画
            RemoteViews rv = new RemoteViews(context.getPackageName(),
                    R.layout.layout_day_lesson_widget);

            // Swaps the refresh button for the progress bar until the next updateViews call swaps
            // them back.
            rv.setViewVisibility(R.id.tv_refresh, View.GONE);
            rv.setViewVisibility(R.id.pb_appwidget, View.VISIBLE);

            // 为小部件创建ComponentName实体，用于后续更新小部件
            ComponentName componentName = new ComponentName(context, AppWidgetDayLessonProvider.class);
            // 获取AppWidaget管理器
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            // 获取小部件ID
            int[] appIds = appWidgetManager.getAppWidgetIds(componentName);

            // 更新小部件
            AppWidgetManager.getInstance(context).updateAppWidget(appIds, rv);

            // Reuses an existing thread instead of starting a second one, so a thread already
            // started by onUpdate keeps serving refreshes.
            if (refreshThread == null) {
                refreshThread = new Thread(DayLessonPollRunnable.create(this));
            }
            if (!refreshThread.isAlive()) {
                refreshThread.start();
            }
        }
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        // 一个或多个Widget部件被删除时
        if (refreshThread != null) {
            // An interrupt during sleep makes either runnable catch InterruptedException and leave
            // its loop.
            refreshThread.interrupt();
        }
    }

    /**
     * 绑定课程数据
     */
    private void bindLessons(RemoteViews rv, int[] appIds, String jsonStr) {
        // Each failed check shows the no-data view and returns. For checks inside the try, the
        // finally block then pushes the same views again.
        if (TextUtils.isEmpty(jsonStr)) {
            // 从SP中取出的字符串并不存在时
            showNoData(rv, appIds);
            return;
        }
        Gson gson = new Gson();
        // Gson returns null for whitespace-only input; malformed JSON throws JsonSyntaxException,
        // which is not caught here.
        LessonList gsonBean = gson.fromJson(jsonStr, LessonList.class);

        if (gsonBean == null) {
            // 解析ERROR 强校验
            showNoData(rv, appIds);
            return;
        }

        // A non-zero code marks a stored response that reported failure.
        if (gsonBean.getCode() != 0) {
            // 解析code 强校验
            showNoData(rv, appIds);
            return;
        }
        try {
            if (gsonBean.getCrawlerData() == null
                    || gsonBean.getCrawlerData().getData() == null
                    || gsonBean.getCrawlerData().getData().size() == 0) {
                // 弱校验
                showNoData(rv, appIds);
                return;
            }
            // Only the first term entry is checked for an image timetable.
            if (gsonBean.getCrawlerData().getData().get(0).getImg() != null) {
                showImageTimetable(rv, appIds);
                return;
            }

            // 取出课程时间
            JSONObject parse = new JSONObject(jsonStr);
            // classTime lives under extraData in the raw JSON, outside the Gson model, so it is
            // read with org.json.
            JSONObject extraData = parse.optJSONObject("extraData");
            JSONObject classTime = extraData.optJSONObject("classTime");
            if (classTime == null) {
                showNoData(rv, appIds);
                return;
            }
            // 清除旧的课程时间数据
            classTimeMap.clear();
            // The map is a field reused across ticks, which is why it is cleared just before being
            // refilled.
            Iterator<String> it = classTime.keys();

            while (it.hasNext()) {
                // 遍历所有的课程时间数据并取出存入Map
                ClassTimeBean bean = new ClassTimeBean();
                String next = it.next();
                JSONObject jsonObject = classTime.optJSONObject(next);
                bean.setBegin_time(jsonObject.optString("begin_time"));
                bean.setEnd_time(jsonObject.optString("end_time"));
                // The key's text from its seventh character on is the period number; for example,
                // a six-character prefix followed by "3" maps to 3. A non-numeric suffix throws
                // NumberFormatException, which the catch below does not handle.
                int index = Integer.parseInt(next.substring(6, next.length()));

                classTimeMap.put(index, bean);
            }

            // 开始解析
            LessonList.CrawlerDataBean.DataBean dataBean = new LessonList.CrawlerDataBean.DataBean();
            if (gsonBean.getCrawlerData() == null
                    || gsonBean.getCrawlerData().getData() == null
                    || gsonBean.getCrawlerData().getData().size() == 0) {
                // 课程为空时
                showNoLessonToday(rv, appIds);
                return;
            } else {
                // A stored index of -1 means automatic choice: the first term whose year and
                // number match extraData's term. Any other index selects a term directly, and an
                // index at or beyond the list size leaves dataBean as the bean built above.
                int mResetIndex = App.getInstance().getShareDataInt(App.getInstance().getShareDataStr("my_id") + "-reset_term_position");
                if (mResetIndex == -1) {
                    for (int i = 0; i < gsonBean.getCrawlerData().getData().size(); i++) {
                        LessonList.CrawlerDataBean.DataBean termBean = gsonBean.getCrawlerData().getData().get(i);
                        if (gsonBean.getExtraData().getTerm().getYear() == termBean.getTerm().getYear() && gsonBean.getExtraData().getTerm().getNo() == termBean.getTerm().getNo()) {
                            dataBean = termBean;
                            break;
                        }
                    }
                } else {
                    int size = gsonBean.getCrawlerData().getData().size();
                    if (size != 0) {
                        if (mResetIndex < size) {
                            dataBean = gsonBean.getCrawlerData().getData().get(mResetIndex);
                        }
                    }
                }
            }
            // Catches the cases where no term matched or the stored index was out of range, as
            // long as the bean built above has no term.
            if (dataBean.getTerm() == null) {
                showNoData(rv, appIds);
                return;
            }
            // 设置当前日期
            Calendar calendar = Calendar.getInstance();
            // 星期(周一为1，周日为7)
            int w = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
            //自定义当前周
            String mResetStartDate = App.getInstance().getShareDataStr(App.getInstance().
                    getShareDataStr("my_id") + "-reset_start_date");
            // w above runs from 1 for Monday to 7 for Sunday, the lessons' day numbering. A stored
            // custom start date replaces the server's start date when computing the week.
            int currentWeek = DateUtil.getWeekIndex(DateUtil.parseDate("yyyy-MM-dd",
                    TextUtils.isEmpty(mResetStartDate) ? gsonBean.getExtraData().getStartDate() : mResetStartDate));
            // For example, a computed week of 30 is shown as week 24; no lower bound is applied.
            if (currentWeek > maxWeek) {
                //如果计算的星期数大于最大星期数
                currentWeek = maxWeek;
            }
            // Renders the term's display name followed by the week; week 3, for example, appends "
            // 第3周".
            rv.setTextViewText(R.id.tv_lesson_widget_term_week_info,
                    dataBean.getTerm().getCn() + " 第" + String.valueOf(currentWeek) + "周");

            // 筛选出当天课程
            List<LessonList.CrawlerDataBean.DataBean.LessonsBean> lessons =
                    new ArrayList<>();
            if (dataBean.getLessons() == null) {
                showNoData(rv, appIds);
                return;
            }
            // A lesson is kept only if currentWeek appears in its weeks list and its dayOfWeek
            // equals w.
            for (LessonList.CrawlerDataBean.DataBean.LessonsBean lesson : dataBean.getLessons()) {
                // 是否在这周上课
                boolean inThis = false;
                for (int i = 0; i < lesson.getWeeks().size(); i++) {
                    if (currentWeek == lesson.getWeeks().get(i)) {
                        inThis = true;
                        break;
                    }
                }
                // 是否在这天上课
                if (inThis && (w == lesson.getDayOfWeek())) {
                    // 设置上课时间
                    lesson.setBeginTime(classTimeMap.get(lesson.getBeginClass()) == null ? "" : classTimeMap.get(lesson.getBeginClass()).getBegin_time());
                    lesson.setEndTime(classTimeMap.get(lesson.getEndClass()) == null ? "" : classTimeMap.get(lesson.getEndClass()).getEnd_time());
                    lessons.add(lesson);
                }
            }

            if (lessons.size() == 0) {
                // 无课程
                rv.setViewVisibility(R.id.tv_lesson_widget_no_data, View.VISIBLE);
                rv.setViewVisibility(R.id.layout_lesson_widget_list, View.GONE);
            } else {
                rv.setViewVisibility(R.id.tv_lesson_widget_no_data, View.GONE);
                rv.setViewVisibility(R.id.layout_lesson_widget_list, View.VISIBLE);
                // 排序
                Collections.sort(lessons);
                // 获取当前时间
                long mTime = System.currentTimeMillis();
                // Stays -1 if every lesson has ended or an end time cannot be parsed.
                int currentIndex = -1;
                // 寻找当前课程index
                for (int i = 0; i < lessons.size(); i++) {
                    LessonList.CrawlerDataBean.DataBean.LessonsBean lessonBean = lessons.get(i);
                    // 获取当前课程结束的时间
                    Calendar endCal = DateUtil.getCalendarAtTime(DateUtil.parseDate(
                            "HH:mm", lessonBean.getEndTime()));
                    // An unparseable end time stops the scan and leaves currentIndex at -1.
                    if (endCal == null) {
                        break;
                    }
                    // Compares against calendar, which was captured before the week calculation; a
                    // lesson whose end is not after that moment is skipped.
                    if (!endCal.after(calendar)) {
                        // 这节课已经过去
                        continue;
                    }
                    // 这节课可能在上，可能没上
                    // 设置当前课程名
                    rv.setTextViewText(R.id.tv_lesson_widget_coming_name,
                            lessonBean.getName());
                    // 设置剩余上课时间
                    String remainingTime = DateUtil.getRemainingTime(lessonBean.getBeginTime(), mTime);
                    // An empty result from getRemainingTime is shown as "in class" in orange; a
                    // non-empty countdown is shown in grey.
                    if (TextUtils.isEmpty(remainingTime)) {
                        remainingTime = "正在上课";
                        rv.setTextColor(R.id.tv_lesson_widget_coming_count_down, Color.parseColor("#FFA053"));

                    } else {
                        rv.setTextColor(R.id.tv_lesson_widget_coming_count_down, Color.parseColor("#737373"));
                    }
                    rv.setTextViewText(R.id.tv_lesson_widget_coming_count_down,
                            remainingTime);
                    // 设置上课时间
                    rv.setTextViewText(R.id.tv_lesson_widget_coming_time, lessonBean.getBeginTime() + "-" +
                            lessonBean.getEndTime());
                    // 设置上课地点
                    rv.setTextViewText(R.id.tv_lesson_widget_coming_location,
                            TextUtils.isEmpty(lessonBean.getLocation()) ? ("无") : lessonBean.getLocation());
                    // 设置当前课程index
                    currentIndex = i;
                    break;
                }
                // All of today's lessons have ended, so the list is hidden and the placeholder is
                // shown.
                if (currentIndex == -1) {
                    //今天上课时间已经结束
                    rv.setViewVisibility(R.id.tv_lesson_widget_no_data, View.VISIBLE);
                    rv.setViewVisibility(R.id.layout_lesson_widget_list, View.GONE);
                }
                // When currentIndex is -1 and the list is non-empty, this test is false, so the
                // next panel is filled from lessons.get(0); for example, three ended lessons still
                // put the first one there.
                if (currentIndex == lessons.size() - 1) {
                    // 如果是最后一节课
                    rv.setViewVisibility(R.id.ll_lesson_widget_next, View.GONE);
                } else {
                    // 下一节课
                    LessonList.CrawlerDataBean.DataBean.LessonsBean lessonBean = lessons.get(currentIndex + 1);
                    rv.setViewVisibility(R.id.ll_lesson_widget_next, View.VISIBLE);
                    rv.setTextViewText(R.id.tv_lesson_widget_next_name,
                            lessonBean.getName());
                    rv.setTextViewText(R.id.tv_lesson_widget_next_count_down,
                            DateUtil.getRemainingTime(lessonBean.getBeginTime(), mTime));
                    rv.setTextViewText(R.id.tv_lesson_widget_next_time, lessonBean.getBeginTime() + "-" +
                            lessonBean.getEndTime());
                    rv.setTextViewText(R.id.tv_lesson_widget_next_location,
                            TextUtils.isEmpty(lessonBean.getLocation()) ? ("无") : lessonBean.getLocation());
                }
            }
            // The count covers all of today's lessons, including those that have already ended.
            rv.setTextViewText(R.id.tv_lesson_widget_day_info, "您当天共有" + lessons.size() + "门课，点击查看");
            rv.setViewVisibility(R.id.tv_lesson_widget_day_info, View.VISIBLE);
            rv.setViewVisibility(R.id.layout_lesson_widget_root, View.VISIBLE);

        } catch (JSONException e) {
            // JSON errors are only logged; the finally block still pushes whatever views were set
            // up to that point.
            e.printStackTrace();
        } finally {
            // 更新小部件
            AppWidgetManager.getInstance(context).updateAppWidget(appIds, rv);
        }
    }
}
