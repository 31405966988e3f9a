package cc.bradetix.mengxiaozhuapp.model

/**
 * A term's timetable upload that failed while offline, kept to be sent again later.
 */
class NewLessonCache {
    var year: Int = 0
    var no: Int = 0
    var cn: String? = null
    var lessonCacheJson: String? = null
}
