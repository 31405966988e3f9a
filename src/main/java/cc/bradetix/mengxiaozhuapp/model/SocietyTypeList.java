/*
 * Reply listing types as id and name pairs; neither the list nor its items have setters, so they
 * are only read.
 */
package cc.bradetix.mengxiaozhuapp.model;

import java.util.List;

public class SocietyTypeList extends Result {
    private List<SocietyTypeBean> data;

    public List<SocietyTypeBean> getData() {
        return data;
    }

    public static class SocietyTypeBean {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
