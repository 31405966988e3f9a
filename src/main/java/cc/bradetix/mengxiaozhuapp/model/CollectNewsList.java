/*
 * Response model whose data list reuses every field of NewList.New through the empty CollectBean
 * subclass.
 */
package cc.bradetix.mengxiaozhuapp.model;

import java.util.List;

public class CollectNewsList extends Result {
    private List<CollectBean> data;

    public List<CollectBean> getData() {
        return data;
    }

    public static class CollectBean extends NewList.New {
    }
}
