/*
 * Binds one lesson to the layout that shows it, so a click passes both the lesson and the clicked
 * view to showDetailWeek.
 */
package cc.bradetix.mengxiaozhuapp.widget;

import android.view.View;

import cc.bradetix.mengxiaozhuapp.model.LessonList;

/**
 * Click listener that hands a clicked lesson and its view to the LessonFrameLayout.
 */
final class LessonClickListener implements View.OnClickListener {
    private final LessonFrameLayout frameLayout;
    private final LessonList.CrawlerDataBean.DataBean.LessonsBean lessonBean;

    /**
     * Both fields are fixed at construction, so each listener stays tied to a single lesson;
     * instances are made only through create.
     */
    private LessonClickListener(LessonFrameLayout frameLayout,
                                LessonList.CrawlerDataBean.DataBean.LessonsBean lessonBean) {
        this.frameLayout = frameLayout;
        this.lessonBean = lessonBean;
    }

    public static View.OnClickListener create(LessonFrameLayout frameLayout,
                                              LessonList.CrawlerDataBean.DataBean.LessonsBean lessonBean) {
        return new LessonClickListener(frameLayout, lessonBean);
    }

    @Override
    public void onClick(View v) {
        frameLayout.showDetailWeek(lessonBean, v);
    }
}
