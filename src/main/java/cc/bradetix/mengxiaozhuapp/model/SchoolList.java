/*
 * Answer listing schools by id and name. SchoolBean is Serializable and has setters, so a chosen
 * school can be built on the client or passed on through serialization.
 */
package cc.bradetix.mengxiaozhuapp.model;

import java.io.Serializable;
import java.util.List;

public class SchoolList extends Result {
    private List<SchoolBean> data;

    public List<SchoolBean> getData() {
        return data;
    }

    public static class SchoolBean implements Serializable {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
