/*
 * Turns a list of string maps into grid rows that show an app name, and reuses row views through a
 * tagged holder. The layout is inflated and its views are bound into a ViewHolder only when no
 * view is recycled. The holder is stored as the view's tag, so later calls fetch it and only reset
 * the text.
 */
package cc.bradetix.mengxiaozhuapp.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.bradetix.mengxiaozhuapp.R;

import com.makeramen.roundedimageview.RoundedImageView;

import java.util.Map;

public class AppGridAdapter extends AppBaseAdapter<Map<String, String>> {

    protected AppGridAdapter() {
        // Passes null for both the context and the list to the base class.
        super(null, null);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_app_grid_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Map<String, String> app = list.get(position);
        // Only the "name" key is read. A map without it yields null, which the TextView shows as
        // empty text.
        holder.mTvAppName.setText(app.get("name"));

        return convertView;
    }

    class ViewHolder {

        @BindView(R.id.iv_fragment_app_item_img)
        RoundedImageView mIvApp;
        @BindView(R.id.tv_fragment_app_item_name)
        TextView mTvAppName;

        public ViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }
}
