/*
 * Response model whose data is a list of entries, each an int id, a name and a profile, all
 * read-only with getters and no setters.
 */
package cc.bradetix.mengxiaozhuapp.model;

import java.util.List;

public class AttentionList extends Result {
    private List<AttentionBean> data;

    public List<AttentionBean> getData() {
        return data;
    }

    public static class AttentionBean {
        /**
         * A primitive int, so an absent id reads as 0 rather than null.
         */
        private int id;
        private String name;
        private String profile;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getProfile() {
            return profile;
        }
    }
}
