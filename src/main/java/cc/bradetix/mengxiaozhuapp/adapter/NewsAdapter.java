/*
 * Renders news items as horizontal rows with a title, source name, reading count, publish date and
 * cover image. getView reuses a view only when its tag is an HHolder, and otherwise inflates a new
 * row. It then fills the holder's views from the item at that position.
 */
package cc.bradetix.mengxiaozhuapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.bradetix.mengxiaozhuapp.ManagerHelper;
import cc.bradetix.mengxiaozhuapp.R;
import cc.bradetix.mengxiaozhuapp.model.NewList;

import com.bumptech.glide.request.RequestOptions;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NewsAdapter extends AppBaseAdapter<NewList.New> {

    public NewsAdapter(Context context, List<NewList.New> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NewList.New sina = list.get(position);
        HHolder holder = null;
        // The instanceof test also rejects a recycled view whose tag is missing or of another
        // type, so such a view is never cast to HHolder.
        if (convertView == null || !(convertView.getTag() instanceof HHolder)) {
            convertView = inflater.inflate(R.layout.fragment_news_list_item_horizontal, parent, false);
            holder = new HHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HHolder) convertView.getTag();
        }
        String time = sina.getPubTime();
        // A null or empty time hides the date. A non-empty time makes it visible again, in case
        // the reused row had hidden it.
        if (time != null && !time.equals("")) {
            holder.mTvHNewsItemTime.setVisibility(View.VISIBLE);
            Date date = null;
            try {
                // Parses at most the first 10 characters as yyyy-MM-dd; a shorter time is
                // parsed whole.
                date = new SimpleDateFormat("yyyy-MM-dd").parse(time.substring(0, Math.min(10, time.length())));
            } catch (ParseException e) {
                e.printStackTrace();
                // When the prefix is not a date, the current date is shown instead.
                date = new Date();
            }
            // Writes the day as yyyy/MM/dd and drops any time of day.
            String data = new SimpleDateFormat("yyyy/MM/dd").format(date);
            holder.mTvHNewsItemTime.setText(data);
        } else {
            holder.mTvHNewsItemTime.setVisibility(View.GONE);
        }
        holder.mTvHNewsItemTitle.setText(sina.getTitle());
        holder.mTvHNewsItemSource.setText(sina.getMpName());
        holder.mTvHNewsItemReading.setText("阅读量：" + sina.getPv());
        // Loads the cover center-cropped, with the error image on failure. Loading into the same
        // view replaces any request still pending from the row's last item.
        ManagerHelper.getManagerFragment(context).load(sina.getCover()).apply(new RequestOptions().error(R.mipmap.img_error).centerCrop()).into(holder.mIvCover);
        return convertView;
    }

    class HHolder {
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

        public HHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
