/*
 * Reply listing exams, each SocietyExamBean with id, title, description, source address and a
 * Calendar date. Items are Serializable, so they fit in Intent extras, and Comparable, so sorting
 * orders them by date. setExam is the only setter, letting the date be replaced after parsing.
 */
package cc.bradetix.mengxiaozhuapp.model;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

public class SocietyExamList extends Result {
    private List<SocietyExamBean> data;

    public List<SocietyExamBean> getData() {
        return data;
    }

    public static class SocietyExamBean implements Serializable, Comparable<SocietyExamBean> {
        private int id;
        private String title;
        private String description;
        private String sourceUrl;
        private Calendar exam;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getSourceUrl() {
            return sourceUrl;
        }

        public Calendar getExam() {
            return exam;
        }

        public void setExam(Calendar exam) {
            this.exam = exam;
        }

        /** Earlier exams first; exams without a date last. */
        @Override
        public int compareTo(SocietyExamBean other) {
            if (exam == null || other.exam == null) {
                // E.g. this null and other set gives 1 (this goes after); this set and other null
                // gives -1; both null give 0.
                return exam == null ? (other.exam == null ? 0 : 1) : -1;
            }
            return exam.compareTo(other.exam);
        }
    }
}
