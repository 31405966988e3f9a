/*
 * Lists system push messages grouped under sticky date headers. getView fills a row with the
 * content, an optional title, a link marker shown only when the message has a URL, and the
 * message's hour and minute. getHeaderView shows the full date of the item at the given position.
 * getHeaderId decides the grouping: the sticky-headers list puts consecutive items with the same
 * belong id under one header, so items that share an id need to be adjacent in the list.
 */
package cc.bradetix.mengxiaozhuapp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.bradetix.mengxiaozhuapp.R;
import cc.bradetix.mengxiaozhuapp.model.SystemMessagePush;
import cc.bradetix.mengxiaozhuapp.util.DateUtil;

import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class MessageAdapter extends BaseItemAdapter<SystemMessagePush> implements StickyListHeadersAdapter {
    public MessageAdapter(Context context, List<SystemMessagePush> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_message_list_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SystemMessagePush message = items.get(position);
        holder.mTvContent.setText(message.getContent());
        // Title and link views are set to GONE or VISIBLE on every bind, because a recycled row
        // may still carry the other state from its previous message.
        if (TextUtils.isEmpty(message.getTitle())) {
            holder.tvTitle.setVisibility(View.GONE);
        } else {
            holder.tvTitle.setVisibility(View.VISIBLE);
            holder.tvTitle.setText(message.getTitle());
        }

        if (TextUtils.isEmpty(message.getUrl())) {
            holder.tvHref.setVisibility(View.GONE);
        } else {
            holder.tvHref.setVisibility(View.VISIBLE);
        }
        // The row shows only the time of day; the date appears in the section header.
        holder.mTvTime.setText(DateUtil.formatDate("HH:mm", message.getDate()));
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        ViewHeaderHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_message_list_item_date, parent, false);
            holder = new ViewHeaderHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHeaderHolder) convertView.getTag();
        }

        // The header text comes from the date of the item at this position, so every item sharing
        // a belong id needs to fall on that same day for the header to fit them all.
        SystemMessagePush message = items.get(position);
        holder.mTvDate.setText(DateUtil.formatDate("yyyy-MM-dd", message.getDate()));
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Neighbouring items that return the same id share one header, and a change of id starts a
        // new section.
        return items.get(position).getBelongId();
    }

    class ViewHolder {
        @BindView(R.id.riv_tv_layout_message_item_avatar)
        RoundedImageView mIvAvatar;
        @BindView(R.id.tv_layout_message_item_time)
        TextView mTvTime;
        @BindView(R.id.tv_message_item_content)
        TextView mTvContent;
        @BindView(R.id.tv_message_item_title)
        TextView tvTitle;
        @BindView(R.id.tv_message_item_href)
        TextView tvHref;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    class ViewHeaderHolder {
        @BindView(R.id.tv_message_item_head_date)
        TextView mTvDate;

        public ViewHeaderHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
