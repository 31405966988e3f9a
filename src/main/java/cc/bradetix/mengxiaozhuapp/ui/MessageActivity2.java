/*
 * Lists stored push messages for the current account from the local database, twenty at a time,
 * grouped by day in a sticky-header list. initViews counts the account's stored messages once to
 * set pageCount and hasMore, and adds a footer that loads the next page when clicked. loadMessages
 * reads one page ordered by time, appends it, assigns day groups, re-sorts and advances pageIndex;
 * a refresh resets pageIndex to 0 and clears the list first. The screen loads its first page on
 * open only when that count found messages, and every load marks messages read and clears all
 * notifications.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;

import cc.bradetix.mengxiaozhuapp.R;
import cc.bradetix.mengxiaozhuapp.adapter.MessageAdapter2;
import cc.bradetix.mengxiaozhuapp.model.Message;
import cc.bradetix.mengxiaozhuapp.util.DateUtil;

import cn.jpush.android.api.JPushInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.xutils.DbManager;
import org.xutils.common.util.DensityUtil;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.DbException;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class MessageActivity2 extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.lv_message)
    StickyListHeadersListView mLvMessage;

    @BindView(R.id.srl_activity_message)
    SwipeRefreshLayout mSrlMsg;

    MessageAdapter2 adapter;
    List<Message> messages;
    String accountId;
    /**
     * The footer's TextView, used both as the click target and to show whether more pages remain.
     */
    TextView footerView;

    //4.分页三要素
    private int pageCount;
    /**
     * Number of pages loaded so far; the next query skips pageIndex * pageSize rows.
     */
    private int pageIndex;
    /**
     * Gates footer clicks and the first load in refreshIfHasMore.
     */
    private boolean hasMore;
    private int pageSize = 20;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message2;
    }

    public void initViews() {
        // Both database queries filter on this account id, so messages stored for other accounts
        // never appear.
        accountId = getApp().getString("acid");
        messages = new ArrayList<>();
        adapter = new MessageAdapter2(this, messages);
        mLvMessage.setAdapter(adapter);

        mLvMessage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String url = messages.get(position).getUrl();
                // Rows without a URL do nothing when tapped.
                if (!TextUtils.isEmpty(url)) {
                    Intent intent = new Intent(MessageActivity2.this, WebActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("title", "消息详情");
                    intent.putExtra("name", "system");
                    startActivity(intent);
                }
            }
        });
        mLvMessage.setAreHeadersSticky(false);

        //3.监听下拉刷新
        mSrlMsg.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMessages(true);
            }
        });

        try {
            //1.view -> 布局 view create  LayoutInfater.inflate
            View loadMoreView = LayoutInflater.from(this).inflate(R.layout.view_message_load_more, null);
            //2.加载布局包含的TextView
            footerView = (TextView) loadMoreView.findViewById(R.id.tv_activity_message_no_data2);
            //3.加载为listview 的脚步控件
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(72));
            footerView.setLayoutParams(lp);
        } catch (Exception e) {
            LogUtil.e("eeeeeeee" + e);
        }

        DbManager dbManager = getApp().getDbManager();
        if (dbManager != null) {
            try {
                // This local list shadows the field and is used only for its size, to work out the
                // page count.
                List<Message> messages = dbManager.selector(Message.class)
                        .where("acid", "in", new String[]{accountId})
                        .findAll();
                if (messages == null || messages.size() == 0) {
                    hasMore = false;
                    footerView.setText("无更多消息");
                } else {
                    hasMore = true;
                    // Page count is the ceiling of count / 20: 45 messages give 45 / 20 + 1 = 3
                    // pages, while 40 messages give exactly 2.
                    if (messages.size() % pageSize == 0) {
                        pageCount = messages.size() / pageSize;
                    } else {
                        pageCount = messages.size() / pageSize + 1;
                    }
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }

        //加像footerView 与listview进行关联
        mLvMessage.addFooterView(footerView);

        //6.给footerView 设置监听
        footerView.setOnClickListener(this);
    }


    /**
     * Runs once from onCreate; with no stored messages nothing loads and the spinner is never
     * shown.
     */
    public void refreshIfHasMore() {
        if (hasMore) {
            mSrlMsg.setRefreshing(true);
            loadMessages(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();
        refreshIfHasMore();
    }

    private void loadMessages(boolean isRefresh) {
        // Every load, refresh or next page, sets the read flag and clears all notifications.
        getApp().putBoolean("msg_is_read", true);
        JPushInterface.clearAllNotifications(getApplicationContext());
        if (isRefresh) pageIndex = 0;//两个作用: 刷新  第一次进入 加载数据

        try {
            DbManager dbManager = getApp().getDbManager();
            if (dbManager != null) {
                // The second orderBy argument asks for descending time; limit and offset select
                // one page, e.g. pageIndex 2 skips 40 rows and returns rows 41 to 60.
                List<Message> loadMessages = dbManager.selector(Message.class)
                        .where("acid", "in", new String[]{accountId})
                        .orderBy("time", true)
                        .limit(pageSize)//sql  limit 20
                        .offset(pageIndex * pageSize)
                        .findAll();
                // An empty page leaves the list and pageIndex unchanged and only stops the
                // spinner.
                if (loadMessages != null && loadMessages.size() != 0) {
                    if (isRefresh) {
                        messages.clear();
                        // The spinner is stopped here only for refreshes; page loads from the
                        // footer never start it.
                        mSrlMsg.setRefreshing(false);
                    }
                    messages.addAll(loadMessages);
                    // Only the newly loaded messages get a belongId. Messages from the same day
                    // all get the hashCode of the start of that day.
                    Set<Date> dateSet = new HashSet<>();
                    for (Message message : messages) {
                        // Each time is cut to its day by formatting as a date and parsing back, so
                        // messages from one day map to the same Date and the set keeps one entry
                        // per day.
                        dateSet.add(DateUtil.parseDate("yyyy-MM-dd", DateUtil.formatDate("yyyy-MM-dd", message.getTime().getTime())));
                    }
                    for (Date date : dateSet) {
                        for (Message message : loadMessages) {
                            if (DateUtil.isSameDay(date, new Date(message.getTime().getTime()))) {
                                message.setBelongId(date.hashCode());
                            }
                        }
                    }
                    // Sorting uses Message's own compareTo, so the display order comes from that
                    // method rather than from the query.
                    Collections.sort(messages);

                    //5.分页 底部加载更多控件显示与否
                    pageIndex++;
                    // pageCount is not recounted here: with 3 pages, the third load makes
                    // pageIndex 3, which ends paging, and messages stored after opening do not add
                    // a page.
                    if (pageIndex >= pageCount) {//最后一页
                        hasMore = false;
                        footerView.setText("无更多消息");
                    } else {//不是最后一页
                        hasMore = true;
                        footerView.setText("加载更多");
                    }

                    adapter.notifyDataSetChanged();

                } else {//刷新的数据为空
                    mSrlMsg.setRefreshing(false);
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * footerView被点击
     *
     * @param v 点中的控件
     */
    @Override
    public void onClick(View v) {
        // Clicks on the footer are ignored once the last page is loaded.
        if (v == footerView && hasMore) {
            loadMessages(false);//不是刷新 是加载更多
        }
    }

}
