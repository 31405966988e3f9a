/*
 * Response model nested three levels deep: data holds a list of department entries, each a name
 * plus a list of majors, and each major is one string. The department and major levels implement
 * Serializable, so they can be written whole with Java serialization; DataBean and DepartmentList
 * do not.
 */
package cc.bradetix.mengxiaozhuapp.model;

import java.io.Serializable;
import java.util.List;

/**
 * The departments of a school, each with its majors.
 */
public class DepartmentList extends Result {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<DepartmentMajorsBean> departmentMajors;

        public List<DepartmentMajorsBean> getDepartmentMajors() {
            return departmentMajors;
        }

        /**
         * Serialization succeeds only if the list held in majors is itself serializable; the
         * declared type List does not guarantee that.
         */
        public static class DepartmentMajorsBean implements Serializable {
            private String departmentName;
            private List<MajorsBean> majors;

            public String getDepartmentName() {
                return departmentName;
            }

            /**
             * Returns the list as held, so a caller's changes to it show in this object.
             */
            public List<MajorsBean> getMajors() {
                return majors;
            }

            public static class MajorsBean implements Serializable {
                private String major;

                public String getMajor() {
                    return major;
                }
            }
        }
    }
}
