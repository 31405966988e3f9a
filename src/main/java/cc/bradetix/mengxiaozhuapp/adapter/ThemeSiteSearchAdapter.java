/*
 * Renders site entries as list rows showing a name, a profile text and a follow button. getView
 * reuses a recycled row when it is given one, keeping that row's ViewHolder in the view's tag. It
 * then fills the row from the SiteBean at that position and routes taps on the button to the
 * ItemClickListener with the row's position. The holder's fields are filled through ButterKnife
 * when the holder is created.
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
import cc.bradetix.mengxiaozhuapp.callback.ItemClickListener;
import cc.bradetix.mengxiaozhuapp.model.UnCollectSiteList;

import java.util.List;

public class ThemeSiteSearchAdapter extends AppBaseAdapter<UnCollectSiteList.SiteBean> {
    private ItemClickListener listener;

    public ThemeSiteSearchAdapter(Context c, List<UnCollectSiteList.SiteBean> list, ItemClickListener itemClickListener) {
        super(c, list);
        listener = itemClickListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A fresh row is inflated only when no recycled view is passed in; the holder is stored as
        // the tag so later calls skip the id lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.theme_site_search_list_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        UnCollectSiteList.SiteBean siteBean = list.get(position);
        holder.mTvName.setText(siteBean.getName());
        holder.mTvContent.setText(siteBean.getProfile());

        // Already followed sites show a gray tick, others an add button
        if(siteBean.getStatus() != 0) {
            // Any nonzero status takes this branch; both branches set image and background, so a
            // recycled row never keeps the look of the site it showed before.
            holder.mIvAdd.setImageResource(R.mipmap.img_gray_right);
            holder.mIvAdd.setBackgroundResource(R.drawable.bg_gray_round);
        } else {
            holder.mIvAdd.setImageResource(R.mipmap.img_add);
            holder.mIvAdd.setBackgroundResource(R.drawable.bg_view_add);
        }

        // A new listener replaces the old one on every call, so a recycled row reports its current
        // position rather than the one it was first built for.
        holder.mIvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(position);
            }
        });
        return convertView;
    }

    /**
     * Holds one row's views; its constructor fills the fields by binding against the row's root
     * view.
     */
    class ViewHolder {
        @BindView(R.id.tv_theme_site_search_item_name)
        TextView mTvName;
        @BindView(R.id.tv_theme_site_search_item_update_info)
        TextView mTvUpdateInfo;
        @BindView(R.id.tv_theme_site_search_item_content)
        TextView mTvContent;
        @BindView(R.id.tv_theme_site_like_item_follow)
        TextView mTvFollow;
        @BindView(R.id.iv_theme_site_search_item_img_right)
        ImageView mIvAdd;
        public ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }
}
