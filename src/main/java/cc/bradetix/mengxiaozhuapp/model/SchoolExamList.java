/*
 * Exam timetable answer. The outer Result holds crawlerData, which is itself a Result with its own
 * code and msg, so both codes need checking before the exam list is read. Each SchoolExamBean is
 * Serializable; its answer fields have only getters, while overtime and create have setters so the
 * client can mark them.
 */
package cc.bradetix.mengxiaozhuapp.model;

import java.io.Serializable;
import java.util.List;

public class SchoolExamList extends Result {
    private CrawlerDataBean crawlerData;

    public CrawlerDataBean getCrawlerData() {
        return crawlerData;
    }

    /**
     * Extends Result, so a crawler error can arrive here while the outer code still reports
     * success.
     */
    public static class CrawlerDataBean extends Result {
        private List<SchoolExamBean> data;

        public List<SchoolExamBean> getData() {
            return data;
        }

        public static class SchoolExamBean implements Serializable {
            private String courseName;
            private String location;
            private String number;
            /**
             * Start and end of the exam in milliseconds.
             */
            private long scheduleFrom;
            /**
             * Same unit as scheduleFrom; the exam runs from scheduleFrom to scheduleTo.
             */
            private long scheduleTo;
            /**
             * Set on the client: whether the exam has already begun.
             */
            private boolean overtime;
            /**
             * Set on the client when a plan already exists for this exam.
             */
            private boolean create;

            public String getCourseName() {
                return courseName;
            }

            public String getLocation() {
                return location;
            }

            public String getNumber() {
                return number;
            }

            public long getScheduleFrom() {
                return scheduleFrom;
            }

            public long getScheduleTo() {
                return scheduleTo;
            }

            public boolean isOvertime() {
                return overtime;
            }

            public void setOvertime(boolean overtime) {
                this.overtime = overtime;
            }

            public boolean isCreate() {
                return create;
            }

            public void setCreate(boolean create) {
                this.create = create;
            }
        }
    }
}
