/*
 * Lists GPA calculation rules, one row per rule with its name and description. Rows are recycled:
 * a fresh row is inflated once and keeps its ViewHolder as its tag. Each bind then only writes the
 * rule's name and description into the held views.
 */
package cc.bradetix.mengxiaozhuapp.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.bradetix.mengxiaozhuapp.R;
import cc.bradetix.mengxiaozhuapp.model.GPA;

import java.util.List;

public class CalculateSelectAdapter extends BaseItemAdapter<GPA.DataBean.GpaRulesBean> {

    public CalculateSelectAdapter(Context context, List<GPA.DataBean.GpaRulesBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_calculate_select_list_item,parent,false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        GPA.DataBean.GpaRulesBean gpaRulesBean = items.get(position);
        holder.mTvName.setText(gpaRulesBean.getName());
        holder.mTvInfo.setText(gpaRulesBean.getDesc());
        // Bold is set on every bind; passing null as the typeface keeps the default family in bold
        // style.
        holder.mTvName.setTypeface(null, Typeface.BOLD); //TypeFace.BOLD

        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.tv_calculate_select_item_name)
        TextView mTvName;
        @BindView(R.id.tv_calculate_select_item_info)
        TextView mTvInfo;

        /**
         * Fills both fields through ButterKnife, and throws if either ID is missing from the row.
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }


    }
}
