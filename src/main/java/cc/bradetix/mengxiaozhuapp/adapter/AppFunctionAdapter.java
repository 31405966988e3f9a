/*
 * Feeds a grid of app functions, where each cell shows a bean's name, an optional logo image and a
 * reminder marker. Cells are recycled. A new cell is inflated once, and its views are found by the
 * ViewHolder and kept as the cell's tag. Later binds only reset the text, image and marker
 * visibility from the bean at that position.
 */
package cc.bradetix.mengxiaozhuapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.bradetix.mengxiaozhuapp.R;
import cc.bradetix.mengxiaozhuapp.model.AppFunctionBean;
import cc.bradetix.mengxiaozhuapp.widget.CircleView;

import java.util.List;

public class AppFunctionAdapter extends BaseItemAdapter<AppFunctionBean> {
    /**
     * Same list object as the one passed to the superclass; getView reads items through this
     * reference.
     */
    private List<AppFunctionBean> beans;

    public AppFunctionAdapter(Context context, List<AppFunctionBean> beanList) {
        super(context, beanList);
        this.beans = beanList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        // Only a fresh cell is inflated and bound; a recycled one already carries its holder as
        // the tag set here.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_app_function_grid_view_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AppFunctionBean item = beans.get(position);
        holder.tvName.setText(item.getName());
        // -1 means no image: the logo is cleared, so a recycled view does not keep the image it
        // had before.
        if (item.getImgId() != -1) {
            holder.ivLogo.setImageResource(item.getImgId());
        } else {
            holder.ivLogo.setImageDrawable(null);
        }
        // Both branches set visibility, since a recycled cell could still show the marker of an
        // earlier bean.
        if (item.isHasRemind()) {
            holder.cvRemind.setVisibility(View.VISIBLE);
        } else {
            holder.cvRemind.setVisibility(View.GONE);
        }

        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.tv_app_function_name)
        TextView tvName;
        @BindView(R.id.iv_app_function_image)
        ImageView ivLogo;
        @BindView(R.id.cv_remind)
        CircleView cvRemind;

        public ViewHolder(View view) {
            // Fills the three annotated fields through the matching _ViewBinding class, and throws
            // if the layout lacks any of their IDs.
            ButterKnife.bind(this, view);
        }
    }
}
