/*
 * Shows messages in a sticky-header list that groups rows under date headers. The list calls
 * getHeaderId to decide which rows share a header and getHeaderView to draw that header. getView
 * draws each message with its content and its HH:mm time, and both views reuse a tagged holder.
 */
package cc.bradetix.mengxiaozhuapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.bradetix.mengxiaozhuapp.R;
import cc.bradetix.mengxiaozhuapp.util.DateUtil;
import cc.bradetix.mengxiaozhuapp.model.Message;

import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class MessageAdapter2 extends AppBaseAdapter<Message> implements StickyListHeadersAdapter {

    public MessageAdapter2(Context context, List<Message> list) {
        super(context, list);
    }

    /**
     * Rows with equal belong ids share one header. The list must keep equal ids next to each other
     * for each group to show once.
     */
    @Override
    public long getHeaderId(int position) {
        return list.get(position).getBelongId();
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        ViewHeaderHolder holder = null;
        if(convertView == null){
            convertView = inflater.inflate(R.layout.layout_message_list_item_date2, parent, false);
            holder = new ViewHeaderHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHeaderHolder) convertView.getTag();
        }
        // The header shows the yyyy-MM-dd day of the message at this position, so messages with
        // one belong id should fall on one day.
        Message message = list.get(position);
        holder.mTvDate.setText(DateUtil.formatDate("yyyy-MM-dd", message.getTime().getTime()));
        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if(convertView == null){
            convertView = inflater.inflate(R.layout.layout_message_list_item2, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        Message message = list.get(position);
        holder.mTvContent.setText(message.getContent());
        // Each row shows only hour and minute, and the day comes from its header.
        holder.mTvTime.setText(DateUtil.formatDate("HH:mm", message.getTime().getTime()));

        return convertView;
    }
    class ViewHolder{
        @BindView(R.id.riv_tv_layout_message_item_avatar)
        RoundedImageView mIvAvatar;
        @BindView(R.id.tv_layout_message_item_time)
        TextView mTvTime;
        @BindView(R.id.tv_layout_message_item_content)
        TextView mTvContent;
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    class ViewHeaderHolder{
        @BindView(R.id.tv_message_item_head_date)
        TextView mTvDate;

        public ViewHeaderHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
