/*
 * Lists followed items as swipeable rows that show a name and profile, with a delete area revealed
 * by swiping. getView reuses a tagged holder and binds each swipe layout to one shared
 * ViewBinderHelper under the item's id. Taps on the main and delete areas go to caller-set
 * listeners, each given the row position.
 */
package cc.bradetix.mengxiaozhuapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.bradetix.mengxiaozhuapp.R;
import cc.bradetix.mengxiaozhuapp.callback.ItemClickListener;
import cc.bradetix.mengxiaozhuapp.model.AttentionList;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.chauthai.swipereveallayout.ViewBinderHelper;

import java.util.List;

public class FollowSwipeAdapter extends AppBaseAdapter<AttentionList.AttentionBean> {

    final private ViewBinderHelper viewBinderHelper = new ViewBinderHelper();

    public FollowSwipeAdapter(Context context, List<AttentionList.AttentionBean> list) {
        super(context, list);
        // With open-only-one set, opening a row closes any other open row.
        viewBinderHelper.setOpenOnlyOne(true);
    }

    /**
     * Receives the row position when the main area is tapped. It is called without a null check,
     * so it must be set before taps.
     */
    private ItemClickListener itemClickListener;

    public ViewBinderHelper getViewBinderHelper() {
        return viewBinderHelper;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Receives the row position when the delete area is tapped, and must also be set beforehand.
     */
    private ItemClickListener deleteListener;

    public void setDeleteListener(ItemClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.follow_swipe_list_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        AttentionList.AttentionBean item = list.get(position);
        holder.mTvName.setText(item.getName());
        holder.mTvContent.setText(item.getProfile());

        // State is keyed by the item's id, so an open row's state follows its item after the list
        // changes.
        viewBinderHelper.bind(holder.mSrLayout, String.valueOf(item.getId()));
        // New listeners are set on each bind, so a reused row reports its current position rather
        // than the one it was first built for.
        holder.mRlMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(position);
            }
        });

        holder.mFlDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteListener.onItemClick(position);
            }
        });
        return convertView;
    }

    /**
     * Its fields stay non-private so the binding class can write them when ButterKnife.bind runs.
     */
    class ViewHolder {
        @BindView(R.id.iv_follow_item_name)
        TextView mTvName;
        @BindView(R.id.iv_follow_item_content)
        TextView mTvContent;
        @BindView(R.id.swipe_layout)
        SwipeRevealLayout mSrLayout;
        @BindView(R.id.delete_layout)
        FrameLayout mFlDelete;

        @BindView(R.id.layout_main)
        RelativeLayout mRlMain;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
