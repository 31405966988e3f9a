/*
 * Reply listing sites offered for following, each with a string id, name and profile and an int
 * status. Only status has a setter, so a screen can mark one item as followed locally without
 * reading the list again.
 */
package cc.bradetix.mengxiaozhuapp.model;

import java.util.List;

/**
 * Sites offered for following; status 0 means not followed yet.
 */
public class UnCollectSiteList extends Result {
    private List<SiteBean> data;

    public List<SiteBean> getData() {
        return data;
    }

    public static class SiteBean {
        private String id;
        private String name;
        private String profile;
        private int status;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getProfile() {
            return profile;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
