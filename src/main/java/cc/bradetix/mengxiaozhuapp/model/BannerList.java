/*
 * Response model carrying a list of banners, each only a picture url and a link, both read-only
 * with getters and no setters.
 */
package cc.bradetix.mengxiaozhuapp.model;

import java.util.List;

public class BannerList extends Result {
    /**
     * Stays null when no data was set, so check before iterating.
     */
    private List<BannerBean> data;

    public List<BannerBean> getData() {
        return data;
    }

    public static class BannerBean {
        /**
         * Picture address.
         */
        private String url;
        /**
         * Link opened when the banner is tapped.
         */
        private String href;

        public String getUrl() {
            return url;
        }

        public String getHref() {
            return href;
        }
    }
}
