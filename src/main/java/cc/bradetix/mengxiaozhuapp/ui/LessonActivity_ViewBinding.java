/*
 * Binds the lesson screen's views and click handlers onto a LessonActivity. The constructor looks
 * up each required view by id under a root view and stores it in the activity's fields. For five
 * views it also installs a Butter Knife DebouncingOnClickListener that calls the matching handler
 * method on the activity. The superclass constructor runs first, so the base activity's bindings
 * are set up before these.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.bradetix.mengxiaozhuapp.R;
import cc.bradetix.mengxiaozhuapp.widget.LessonFrameLayout;

public class LessonActivity_ViewBinding extends BaseMengActivity_ViewBinding {
    private LessonActivity target;
    private View viewDayTag;
    private View viewWeekTag;
    private View viewMenu;
    private View viewTitle;
    private View viewSeeMore;

    /**
     * Uses the window's decor view as the search root, so the activity's layout must already be
     * set; otherwise findRequiredView throws because no view with the id exists.
     */
    public LessonActivity_ViewBinding(LessonActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final because the anonymous listeners below capture it and call its handlers when
     * clicked.
     */
    public LessonActivity_ViewBinding(final LessonActivity target, View source) {
        super(target, source);
        this.target = target;
        // The description string is used only in the exception message when the id is missing;
        // this one view gets both a field and a click handler.
        View dayTag = Utils.findRequiredView(source, R.id.tv_activity_lesson_day_tag, "field 'mTvDayTag' and method 'selectDay'");
        // castView checks that the found view is a TextView and fails with the same kind of
        // descriptive message if it is not.
        target.mTvDayTag = Utils.castView(dayTag, R.id.tv_activity_lesson_day_tag, "field 'mTvDayTag'", TextView.class);
        this.viewDayTag = dayTag;
        // The debouncing listener drops clicks that arrive while an earlier click is still being
        // handled, so selectDay is not called twice by a fast double tap.
        dayTag.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectDay();
            }
        });
        // The remaining field bindings need no listener, so the view is found and type-checked in
        // one call.
        target.mLvDay = Utils.findRequiredViewAsType(source, R.id.lv_lesson_day, "field 'mLvDay'", ListView.class);
        target.mSvLessonWeek = Utils.findRequiredViewAsType(source, R.id.sv_lesson_week, "field 'mSvLessonWeek'", ScrollView.class);
        target.mLlLessonDate = Utils.findRequiredViewAsType(source, R.id.ll_activity_lesson_date, "field 'mLlLessonDate'", LinearLayout.class);
        target.llLessonShowWithString = Utils.findRequiredViewAsType(source, R.id.ll_lesson_show_with_string, "field 'llLessonShowWithString'", LinearLayout.class);
        target.llLessonShowWithImage = Utils.findRequiredViewAsType(source, R.id.ll_lesson_show_with_image, "field 'llLessonShowWithImage'", LinearLayout.class);
        target.mTvTerm = Utils.findRequiredViewAsType(source, R.id.tv_lesson_term, "field 'mTvTerm'", TextView.class);
        View weekTag = Utils.findRequiredView(source, R.id.tv_activity_lesson_week_tag, "field 'mTvWeekTag' and method 'selectWeek'");
        target.mTvWeekTag = Utils.castView(weekTag, R.id.tv_activity_lesson_week_tag, "field 'mTvWeekTag'", TextView.class);
        this.viewWeekTag = weekTag;
        weekTag.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectWeek();
            }
        });
        // The week frame must be this app's LessonFrameLayout, not just any FrameLayout, or the
        // type check fails.
        target.mFlLesson = Utils.findRequiredViewAsType(source, R.id.fl_lesson_week, "field 'mFlLesson'", LessonFrameLayout.class);
        target.mFlMarkToday = Utils.findRequiredViewAsType(source, R.id.fl_mark_today, "field 'mFlMarkToday'", FrameLayout.class);
        target.lvLessonImage = Utils.findRequiredViewAsType(source, R.id.lv_activity_lesson, "field 'lvLessonImage'", ListView.class);
        target.mTvMonth = Utils.findRequiredViewAsType(source, R.id.tv_activity_lesson_month, "field 'mTvMonth'", TextView.class);
        // This view and the two after it are only click targets; no activity field holds them, so
        // only this binding keeps the reference.
        View menu = Utils.findRequiredView(source, R.id.layout_common_actionbar_right, "method 'clickMenu'");
        this.viewMenu = menu;
        menu.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickMenu();
            }
        });
        View title = Utils.findRequiredView(source, R.id.ll_activity_lesson_title, "method 'selectTerm'");
        this.viewTitle = title;
        title.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectTerm();
            }
        });
        // The last handler binding; after it every listed view has been found, so any missing id
        // has already failed construction.
        View seeMore = Utils.findRequiredView(source, R.id.tv_activity_lesson_image_see_more, "method 'seeMoreLessonImage'");
        this.viewSeeMore = seeMore;
        seeMore.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.seeMoreLessonImage();
            }
        });
    }
}
