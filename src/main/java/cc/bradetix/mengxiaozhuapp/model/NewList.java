/*
 * Answer listing articles; each New carries id, title, mpName, pv, cover and pubTime, with getters
 * only. pubTime stays a String, so sorting or comparing it by date needs parsing first.
 */
package cc.bradetix.mengxiaozhuapp.model;

import java.util.List;

public class NewList extends Result {
    private List<New> data;

    public List<New> getData() {
        return data;
    }

    public static class New {
        private int id;
        private String title;
        private String mpName;
        private int pv;
        private String cover;
        private String pubTime;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getMpName() {
            return mpName;
        }

        public int getPv() {
            return pv;
        }

        public String getCover() {
            return cover;
        }

        public String getPubTime() {
            return pubTime;
        }
    }
}
