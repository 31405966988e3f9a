/*
 * Shows sites not yet collected as grid items with a name, a profile and an add button whose look
 * follows the item's status. getView reuses a tagged holder and wires the add frame to a
 * caller-set listener with the row position. It then picks the icon and background from the
 * status.
 */
package cc.bradetix.mengxiaozhuapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.bradetix.mengxiaozhuapp.R;
import cc.bradetix.mengxiaozhuapp.callback.ItemClickListener;
import cc.bradetix.mengxiaozhuapp.model.UnCollectSiteList;

import java.util.List;

public class RecommendAdapter extends AppBaseAdapter<UnCollectSiteList.SiteBean> {

    public RecommendAdapter(Context context, List<UnCollectSiteList.SiteBean> list) {
        super(context, list);
    }

    /**
     * Receives the position of the item whose add frame was tapped. It is called without a null
     * check, so it must be set before any tap.
     */
    ItemClickListener addClickListener;

    public void setAddClickListener(ItemClickListener addClickListener) {
        this.addClickListener = addClickListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.recommend_grid_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        UnCollectSiteList.SiteBean item = list.get(position);
        holder.mTvName.setText(item.getName());
        holder.mTvContent.setText(item.getProfile());
        // Replaced on every bind, so a reused view reports the position it now shows.
        holder.mFlAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addClickListener.onItemClick(position);
            }
        });
        // Status 0 gets the add icon and background, and any other value, such as 1, gets the
        // added look. Both branches set both resources, so a reused view never keeps the previous
        // item's look.
        if(item.getStatus() == 0){//未添加
            holder.mIvAdd.setImageResource(R.mipmap.img_add);
            holder.mFlAdd.setBackgroundResource(R.drawable.bg_view_add);
        }else {//已添加
            holder.mIvAdd.setImageResource(R.mipmap.img_gray_right);
            holder.mFlAdd.setBackgroundResource(R.drawable.bg_view_added);
        }
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.tv_recommend_item_name)
        TextView mTvName;
        @BindView(R.id.tv_recommend_item_content)
        TextView mTvContent;
        @BindView(R.id.fl_recommend_item_add)
        FrameLayout mFlAdd;
        @BindView(R.id.img_recommend_grid_item_add)
        ImageView mIvAdd;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
