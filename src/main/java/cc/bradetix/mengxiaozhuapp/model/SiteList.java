/*
 * Reply listing followed sites; SiteBean adds nothing, so each item has exactly
 * AttentionList.AttentionBean's fields.
 */
package cc.bradetix.mengxiaozhuapp.model;

import java.util.List;

/**
 * The sites a user follows.
 */
public class SiteList extends Result {
    private List<SiteBean> data;

    public List<SiteBean> getData() {
        return data;
    }

    public static class SiteBean extends AttentionList.AttentionBean {
    }
}
