package cc.bradetix.mengxiaozhuapp.ui

import android.text.TextUtils
import cc.bradetix.mengxiaozhuapp.App
import cc.bradetix.mengxiaozhuapp.fragment.AcademicTermUtils
import cc.bradetix.mengxiaozhuapp.model.NewLessonList
import cc.bradetix.mengxiaozhuapp.model.NewLessonList.DataBean.ContentBean.LessonsBean

/**
 * Which lessons are the same lesson, and which lessons clash: the same weekday, overlapping
 * periods and at least one week in common.
 */
object LessonComparator {

    /** The same lesson: name, teacher, place, weekday, periods and weeks all equal. */
    @JvmStatic fun isSameLesson(a: LessonsBean, b: LessonsBean): Boolean =
            TextUtils.equals(a.name ?: "", b.name ?: "")
                    && TextUtils.equals(a.teacher ?: "", b.teacher ?: "")
                    && TextUtils.equals(a.location ?: "", b.location ?: "")
                    && a.dayOfWeek == b.dayOfWeek
                    && a.beginClass == b.beginClass
                    && a.endClass == b.endClass
                    && (a.weeks ?: emptyList<Int>()).sorted() == (b.weeks ?: emptyList<Int>()).sorted()

    @JvmStatic fun isSame(a: LessonsBean, b: LessonsBean): Boolean = isSameLesson(a, b)

    /** Whether the two lessons clash. */
    @JvmStatic fun conflicts(a: LessonsBean, b: LessonsBean): Boolean =
            conflicts(a, b.dayOfWeek, b.beginClass.rangeTo(b.endClass).toList(), b.weeks)

    /** Whether a stored lesson of the current term, other than bean itself, clashes with bean. */
    @JvmStatic fun conflicts(bean: LessonsBean): Boolean =
            storedLessons().any { !isSameLesson(it, bean) && conflicts(it, bean) }

    /** Whether a stored lesson of the current term, other than except, clashes with the given day, classes and weeks. */
    @JvmStatic fun conflicts(dayOfWeek: Int, classes: List<Int>, weeks: List<Int>?, except: LessonsBean? = null): Boolean =
            storedLessons().any { (except == null || !isSameLesson(it, except)) && conflicts(it, dayOfWeek, classes, weeks) }

    private fun conflicts(lesson: LessonsBean, dayOfWeek: Int, classes: List<Int>, weeks: List<Int>?): Boolean =
            lesson.dayOfWeek == dayOfWeek
                    && classes.any { it in lesson.beginClass..lesson.endClass }
                    && (weeks ?: emptyList<Int>()).any { (lesson.weeks ?: emptyList<Int>()).contains(it) }

    private fun storedLessons(): List<LessonsBean> {
        val json = AcademicTermUtils.loadLessonJson()
        if (TextUtils.isEmpty(json)) return emptyList()
        val list = App.getInstance().gson.fromJson(json, NewLessonList::class.java)
        return list?.data?.content?.lessons ?: emptyList()
    }
}
