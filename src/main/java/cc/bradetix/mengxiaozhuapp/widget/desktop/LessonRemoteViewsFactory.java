/*
 * Feeds a widget list with the lessons that fall on today. onDataSetChanged rebuilds the lessons
 * list from the JSON stored for the id in "my_id": it picks the term and start date, preferring
 * the reset values over the defaults, derives the current week and weekday, keeps lessons matching
 * both and sorts them; getCount and getViewAt then read that list. An empty or incomplete stored
 * timetable leaves the list empty.
 */
package cc.bradetix.mengxiaozhuapp.widget.desktop;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import cc.bradetix.mengxiaozhuapp.App;
import cc.bradetix.mengxiaozhuapp.R;
import cc.bradetix.mengxiaozhuapp.model.LessonList;
import cc.bradetix.mengxiaozhuapp.util.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * Rows of today's lessons ("name@location", sorted by class) for a widget list, from the stored
 * timetable "<my_id>-lesson_json": the chosen term (else the first) and the current week.
 */
public class LessonRemoteViewsFactory implements RemoteViewsService.RemoteViewsFactory {

    private final Context context;
    private final List<LessonList.CrawlerDataBean.DataBean.LessonsBean> lessons = new ArrayList<>();

    public LessonRemoteViewsFactory(Context context, Intent intent) {
        this.context = context;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDataSetChanged() {
        // Cleared first so every early return below leaves no rows from an earlier refresh.
        lessons.clear();
        App app = App.getInstance();
        String myId = app.getShareDataStr("my_id");
        String json = app.getShareDataStr(myId + "-lesson_json");
        if (TextUtils.isEmpty(json)) {
            return;
        }
        LessonList lessonList = app.getGson().fromJson(json, LessonList.class);
        if (lessonList == null || lessonList.getCrawlerData() == null || lessonList.getCrawlerData().getData() == null
                || lessonList.getCrawlerData().getData().isEmpty() || lessonList.getExtraData() == null) {
            return;
        }
        List<LessonList.CrawlerDataBean.DataBean> terms = lessonList.getCrawlerData().getData();
        // -1 means no reset term is stored, so the default term position is used instead.
        int term = app.getShareDataInt(myId + "-reset_term_position", -1);
        if (term == -1) {
            term = app.getShareDataInt(myId + "-def_term_position");
        }
        // An index outside the term list falls back to the first term, e.g. 5 with three terms
        // gives term 0.
        LessonList.CrawlerDataBean.DataBean dataBean = terms.get(term >= 0 && term < terms.size() ? term : 0);
        String startDate = app.getShareDataStr(myId + "-reset_start_date");
        if (TextUtils.isEmpty(startDate)) {
            startDate = lessonList.getExtraData().getStartDate();
        }
        // The week DateUtil derives from the start date is capped at 24, so past that point
        // lessons of week 24 are shown.
        int week = Math.min(DateUtil.getWeekIndex(DateUtil.parseDate("yyyy-MM-dd", startDate)), 24);
        // Calendar counts Sunday as 1 and Saturday as 7; this maps Monday to 1 and Sunday to 7,
        // e.g. Monday (2) gives (2+5)%7+1 = 1 and Sunday (1) gives 7.
        int day = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
        if (dataBean.getLessons() == null) {
            return;
        }
        for (LessonList.CrawlerDataBean.DataBean.LessonsBean lesson : dataBean.getLessons()) {
            // Lessons without a week list are skipped rather than treated as every week.
            if (lesson.getDayOfWeek() == day && lesson.getWeeks() != null && lesson.getWeeks().contains(week)) {
                lessons.add(lesson);
            }
        }
        // Ordered by LessonsBean's own compareTo.
        Collections.sort(lessons);
    }

    @Override
    public void onDestroy() {
        lessons.clear();
    }

    @Override
    public int getCount() {
        return lessons.size();
    }

    @Override
    public RemoteViews getViewAt(int position) {
        LessonList.CrawlerDataBean.DataBean.LessonsBean lesson = lessons.get(position);
        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.layout_day_lesson_widget_item);
        rv.setTextViewText(R.id.tv_day_lesson_widget_item, lesson.getName() + "@"
                + (TextUtils.isEmpty(lesson.getLocation()) ? "暂无" : lesson.getLocation()));
        rv.setOnClickFillInIntent(R.id.tv_day_lesson_widget_item, new Intent());
        return rv;
    }

    @Override
    public RemoteViews getLoadingView() {
        // Null asks the widget host for its default loading view.
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }
}
