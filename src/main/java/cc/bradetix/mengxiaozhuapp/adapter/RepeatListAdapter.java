/*
 * Lists repeat options; each row shows its text and a selected or unselected icon taken from the
 * bean's hasSelect flag. Rows are recycled through the holder stored in the view tag.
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
import cc.bradetix.mengxiaozhuapp.model.RepeatBean;

import java.util.List;

public class RepeatListAdapter extends BaseItemAdapter<RepeatBean> {
    public RepeatListAdapter(Context context, List<RepeatBean> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_repeat_list_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        RepeatBean bean = items.get(position);
        holder.tvRepeatItem.setText(bean.getContent());
        // Both icon states are set explicitly, so a recycled row never keeps the previous option's
        // selection mark.
        if (bean.isHasSelect()) {
            holder.ivIcon.setImageResource(R.drawable.ic_repeat_select);
        } else {
            holder.ivIcon.setImageResource(R.drawable.ic_repeat_unselect);
        }
        return convertView;
    }

    /**
     * Looks up both views once per inflated row, so later binds only set the text and the icon.
     */
    class ViewHolder {
        @BindView(R.id.tv_repeat_content)
        TextView tvRepeatItem;
        @BindView(R.id.iv_repeat_icon)
        ImageView ivIcon;
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
