package cc.bradetix.mengxiaozhuapp.ui

import android.text.TextUtils
import cc.bradetix.mengxiaozhuapp.App
import cc.bradetix.mengxiaozhuapp.model.NewLessonList
import cc.bradetix.mengxiaozhuapp.model.NewLessonList.DataBean.ContentBean.LessonsBean

/**
 * Clash tests between a shared timetable and the lessons stored on the phone.
 */
object ConflictChecker {

    /** Whether bean clashes with any lesson of the stored timetable JSON (a NewLessonList). */
    @JvmStatic fun matchesAny(bean: LessonsBean, lessonJson: String?): Boolean {
        if (TextUtils.isEmpty(lessonJson)) return false
        val list = App.getInstance().gson.fromJson(lessonJson, NewLessonList::class.java)
        return list?.data?.content?.lessons?.any { LessonComparator.conflicts(bean, it) } ?: false
    }
}
