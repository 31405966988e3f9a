package cc.bradetix.mengxiaozhuapp.model;

/**
 * Answer to an upload of a term's timetable: the timetable as the server now keeps it.
 */
public class SyncLessonResult extends Result {
    private NewLessonList data;

    public NewLessonList getData() {
        return data;
    }
}
