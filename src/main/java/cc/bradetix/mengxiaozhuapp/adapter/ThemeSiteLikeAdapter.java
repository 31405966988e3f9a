/*
 * Fills one grid cell per followed site from the list kept by AppBaseAdapter. A cell the grid
 * passes back is reused together with the ViewHolder stored in its tag. The holder's fields are
 * filled by ButterKnife.bind through ThemeSiteLikeAdapter$ViewHolder_ViewBinding, so its ids must
 * match the @BindView ids and the layout.
 */
package cc.bradetix.mengxiaozhuapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.bradetix.mengxiaozhuapp.R;
import cc.bradetix.mengxiaozhuapp.model.SiteList;

import java.util.List;

/**
 * Grid of the followed sites: name and profile of each.
 */
public class ThemeSiteLikeAdapter extends AppBaseAdapter<SiteList.SiteBean> {

    public ThemeSiteLikeAdapter(Context context, List<SiteList.SiteBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new cell is bound; a reused one keeps its holder in the tag, so the lookups run
        // once per cell.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.theme_site_like_grid_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SiteList.SiteBean site = list.get(position);
        holder.mTvName.setText(site.getName());
        holder.mTvContent.setText(site.getProfile());
        return convertView;
    }

    /**
     * The fields are not private because the binding class assigns them directly.
     */
    class ViewHolder {
        @BindView(R.id.tv_theme_site_like_item_name)
        TextView mTvName;
        @BindView(R.id.tv_theme_site_like_item_content)
        TextView mTvContent;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
