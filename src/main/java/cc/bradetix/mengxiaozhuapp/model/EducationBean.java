/*
 * Response model of a binding state: whether bound, a school id and name, a student id string and
 * a push flag, all read-only with getters and no setters.
 */
package cc.bradetix.mengxiaozhuapp.model;

public class EducationBean extends Result {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Primitive fields default to false and 0 when absent, so an unbound reply and a missing
         * field read the same.
         */
        private boolean hasBound;
        private int schoolID;
        private String schoolName;
        private String studentID;
        private boolean pushStatus;

        public boolean isHasBound() {
            return hasBound;
        }

        public int getSchoolID() {
            return schoolID;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public String getStudentID() {
            return studentID;
        }

        public boolean isPushStatus() {
            return pushStatus;
        }
    }
}
