/*
 * Generic list-adapter base. It holds the caller's list by reference and answers count, item and
 * id from that list. Subclasses supply the row views, using the inflater built here from the
 * context.
 */
package cc.bradetix.mengxiaozhuapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List的基类Adapter
 */
public class BaseItemAdapter<T> extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    List<T> items;

    public BaseItemAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are positions, so an item's id changes when items are inserted or removed before it.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        return null;
    }
}
