package cc.bradetix.mengxiaozhuapp.adapter;

import android.content.Context;

import java.util.List;

/**
 * BaseItemAdapter whose rows are held under the name list.
 */
public class AppBaseAdapter<T> extends BaseItemAdapter<T> {

    List<T> list;

    public AppBaseAdapter(Context context, List<T> list) {
        super(context, list);
        this.list = list;
    }
}
