/*
 * Answer listing a user's terms. Each TermBean has year, no and cn, plus termLessonId and
 * studentId. Unlike the answer's list, every field has a setter, so a term can also be built or
 * changed on the client.
 */
package cc.bradetix.mengxiaozhuapp.model;

import java.util.List;

/**
 * The terms a user keeps a timetable for.
 */
public class NewTermList extends Result {
    private List<TermBean> data;

    public List<TermBean> getData() {
        return data;
    }

    public static class TermBean extends BaseBean {
        private int year;
        private int no;
        private String cn;
        /**
         * An id that NewLessonList.DataBean also carries, where its own comment reads it as the
         * server's timetable id.
         */
        private int termLessonId;
        private int studentId;

        public int getYear() {
            return year;
        }

        public void setYear(int year) {
            this.year = year;
        }

        public int getNo() {
            return no;
        }

        public void setNo(int no) {
            this.no = no;
        }

        public String getCn() {
            return cn;
        }

        public void setCn(String cn) {
            this.cn = cn;
        }

        public int getTermLessonId() {
            return termLessonId;
        }

        public void setTermLessonId(int termLessonId) {
            this.termLessonId = termLessonId;
        }

        public int getStudentId() {
            return studentId;
        }

        public void setStudentId(int studentId) {
            this.studentId = studentId;
        }
    }
}
