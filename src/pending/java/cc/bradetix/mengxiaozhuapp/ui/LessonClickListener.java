/*
 * Adapts a lesson tap in LessonFrameLayout for LessonActivity. Each click passes the activity
 * given to create and the tapped lesson to the static LessonActivity.access$2000.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import cc.bradetix.mengxiaozhuapp.model.LessonList;
import cc.bradetix.mengxiaozhuapp.widget.LessonFrameLayout;

final class LessonClickListener implements LessonFrameLayout.OnLessonItemClickListener {
    private final LessonActivity activity;

    private LessonClickListener(LessonActivity activity) {
        this.activity = activity;
    }

    public static LessonFrameLayout.OnLessonItemClickListener create(LessonActivity activity) {
        return new LessonClickListener(activity);
    }

    @Override
    public void onItemClick(LessonList.CrawlerDataBean.DataBean.LessonsBean lesson) {
        LessonActivity.access$2000(activity, lesson);
    }

}
