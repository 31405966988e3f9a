package cc.bradetix.mengxiaozhuapp.model;

import java.util.List;

/**
 * A school's settings for one term: the first day of term and the times of its class periods.
 */
public class SchoolExtra extends Result {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * yyyy-MM-dd.
         */
        private String startDate;
        private List<ClassTimeBean> classTime;

        public String getStartDate() {
            return startDate;
        }

        public List<ClassTimeBean> getClassTime() {
            return classTime;
        }

        /**
         * One class period. index counts from 1; the time indexes point into the time picker's
         * lists and are -1 while unset; error marks a period that overlaps another.
         */
        public static class ClassTimeBean extends cc.bradetix.mengxiaozhuapp.model.ClassTimeBean implements Cloneable {
            private int index;
            private int startTimeIndex;
            private int endTimeIndex;
            private boolean error;

            public int getIndex() {
                return index;
            }

            public void setIndex(int index) {
                this.index = index;
            }

            public int getStartTimeIndex() {
                return startTimeIndex;
            }

            public void setStartTimeIndex(int startTimeIndex) {
                this.startTimeIndex = startTimeIndex;
            }

            public int getEndTimeIndex() {
                return endTimeIndex;
            }

            public void setEndTimeIndex(int endTimeIndex) {
                this.endTimeIndex = endTimeIndex;
            }

            public boolean isError() {
                return error;
            }

            public void setError(boolean error) {
                this.error = error;
            }

            public boolean getError() {
                return error;
            }

            @Override
            public Object clone() throws CloneNotSupportedException {
                return super.clone();
            }
        }
    }
}
