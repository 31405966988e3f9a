/*
 * Shows collected news items as swipeable rows with a title, date, reading count and cover, plus a
 * delete area revealed by swiping. getView reuses a tagged HHolder and formats the publish date.
 * It loads the cover through the context's request manager and binds the swipe layout to a
 * ViewBinderHelper keyed by item id. Taps on the delete and main areas go to two listeners the
 * caller sets, each called with the row position.
 */
package cc.bradetix.mengxiaozhuapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.bradetix.mengxiaozhuapp.ManagerHelper;
import cc.bradetix.mengxiaozhuapp.R;
import cc.bradetix.mengxiaozhuapp.callback.ItemClickListener;
import cc.bradetix.mengxiaozhuapp.model.CollectNewsList;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.chauthai.swipereveallayout.ViewBinderHelper;

import com.bumptech.glide.request.RequestOptions;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CollectNewsSwipeAdapter extends AppBaseAdapter<CollectNewsList.CollectBean> {

    /**
     * Keeps each row's open or closed swipe state across view reuse, and getViewBinderHelper
     * exposes it to callers.
     */
    final private ViewBinderHelper viewBinderHelper = new ViewBinderHelper();

    public CollectNewsSwipeAdapter(Context context, List<CollectNewsList.CollectBean> list) {
        super(context, list);
    }

    /**
     * Called with the row position when the main area is tapped, without a null check, so it must
     * be set first.
     */
    private ItemClickListener itemClickListener;

    public ViewBinderHelper getViewBinderHelper() {
        return viewBinderHelper;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Called with the row position when the swiped-open delete area is tapped, and must also be
     * set first.
     */
    private ItemClickListener deleteListener;

    public void setDeleteListener(ItemClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_collect_item, null);
            holder = new HHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HHolder) convertView.getTag();
        }
        CollectNewsList.CollectBean collect = list.get(position);
        String time = collect.getPubTime();
        // A null or empty publish time hides the date. Otherwise the date is made visible again,
        // because a reused row may have hidden it earlier.
        if (time != null && !time.equals("")) {
            holder.mTvHNewsItemTime.setVisibility(View.VISIBLE);
            Date date = null;
            try {
                // Only the first 10 characters at most, the yyyy-MM-dd part, are parsed.
                date = new SimpleDateFormat("yyyy-MM-dd").parse(time.substring(0, Math.min(10, time.length())));
            } catch (ParseException e) {
                e.printStackTrace();
                // An unparsable prefix falls back to the current date, so the row shows today
                // rather than nothing.
                date = new Date();
            }
            // Rewrites the parsed day as yyyy/MM/dd, and any time of day in the source string is
            // dropped.
            String data = new SimpleDateFormat("yyyy/MM/dd").format(date);
            holder.mTvHNewsItemTime.setText(data);
        } else {
            holder.mTvHNewsItemTime.setVisibility(View.GONE);
        }
        holder.mTvHNewsItemTitle.setText(collect.getTitle());
        // The source label is the same fixed string for every row, not a value from the item.
        holder.mTvHNewsItemSource.setText("来源名字");
        holder.mTvHNewsItemReading.setText("阅读量：" + collect.getPv());
        // The cover is center-cropped and replaced by the error image if loading fails. Loading
        // into the same view replaces a request still pending from the row's previous item.
        ManagerHelper.getManagerFragment(context).load(collect.getCover()).apply(new RequestOptions().error(R.mipmap.img_error).centerCrop()).into(holder.mIvCover);
        // Swipe state is keyed by the item's id, so a saved open state follows the item and not
        // the index.
        viewBinderHelper.bind(holder.mFlSwipeLayout, String.valueOf(collect.getId()));

        // Both click listeners are replaced on each bind, so a reused row reports the position it
        // now shows.
        holder.mFlDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteListener.onItemClick(position);
            }
        });
        holder.mRlMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(position);
            }
        });
        return convertView;
    }

    public class HHolder {
        @BindView(R.id.tv_news_list_item_title_h)
        TextView mTvHNewsItemTitle;
        @BindView(R.id.tv_news_list_item_horizontal_source_h)
        TextView mTvHNewsItemSource;
        @BindView(R.id.tv_news_list_item_horizontal_reading_h)
        TextView mTvHNewsItemReading;
        @BindView(R.id.tv_news_list_item_time_h)
        TextView mTvHNewsItemTime;
        @BindView(R.id.iv_news_list_item_horizontal_img_h)
        ImageView mIvCover;

        @BindView(R.id.swipe_layout)
        SwipeRevealLayout mFlSwipeLayout;

        @BindView(R.id.delete_layout)
        FrameLayout mFlDelete;

        @BindView(R.id.rl_main)
        RelativeLayout mRlMain;

        public HHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
