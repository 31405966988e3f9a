/*
 * Lists the locally stored push messages for the current "acid" in a StickyListHeadersListView
 * with sticky headers turned off, one page at a time. initViews counts the stored rows once to fix
 * pageCount and hasMore, then onCreate calls autoRefresh, which loads page 0 through loadMessages.
 * Pull-to-refresh reloads from page 0, and tapping the footer appends the next page while hasMore
 * holds. Tapping an item opens its URL in WebActivity, an in-app route or another app.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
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
import cc.bradetix.mengxiaozhuapp.adapter.MessageAdapter;
import cc.bradetix.mengxiaozhuapp.model.SystemMessagePush;
import cc.bradetix.mengxiaozhuapp.model.SystemMessagePushDao;
import cc.bradetix.mengxiaozhuapp.util.AppUtils;

import cn.jpush.android.api.JPushInterface;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.common.util.LogUtil;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class MessageActivity extends BaseMengActivity implements View.OnClickListener {

    @BindView(R.id.lv_message)
    StickyListHeadersListView mLvMessage;


    @BindView(R.id.srl_activity_message)
    SwipeRefreshLayout mSrlMsg;

    /**
     * The adapter is built over this same list object, so every change to it is followed by
     * notifyDataSetChanged.
     */
    MessageAdapter adapter;
    List<SystemMessagePush> messages;


    /**
     * Value of the "acid" shared-data entry; the queries read that entry again instead of using
     * this field.
     */
    String acid;

    TextView loadMoreView;

    /**
     * Zero-based index of the next page to load; a refresh resets it to 0 and each non-empty page
     * advances it.
     */
    private int pageIndex;
    private int pageSize = 6;
    /**
     * Number of pages, fixed in initViews from the row count at that time, e.g. 13 rows with
     * pageSize 6 give 13 / 6 = 2 plus 1 for the remainder, so 3.
     */
    private int pageCount;
    private boolean hasMore;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        autoRefresh();
    }

    public void initViews() {
        acid = app.getShareDataStr("acid");
        messages = new ArrayList<>();
        adapter = new MessageAdapter(this, messages);
        mLvMessage.setAdapter(adapter);
        mLvMessage.setOnItemClickListener(MessageItemClickListener.create(this));
        mLvMessage.setAreHeadersSticky(false);
        mSrlMsg.setOnRefreshListener(MessageRefreshListener.create(this));
        // Inflated with no parent, so the TextView is given the AbsListView layout params, 72 dp
        // high, that a list footer needs before it is added.
        loadMoreView = (TextView) LayoutInflater.from(this).inflate(R.layout.view_message_load_more, null).findViewById(R.id.tv_activity_message_no_data2);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(72));
        loadMoreView.setLayoutParams(params);
        SystemMessagePushDao dao = app.getMessagePushDao();
        List<SystemMessagePush> list;
        if (dao != null) {
            // Reads every stored row for this "acid", with no limit, only to size pageCount.
            list = dao.queryBuilder().where(SystemMessagePushDao.Properties.Acid.eq(app.getShareDataStr("acid")), new org.greenrobot.greendao.query.WhereCondition[0]).list();
        } else {
            list = new ArrayList<>();
        }
        // With no rows, autoRefresh will not load, so the footer shows the no-more text straight
        // away.
        if (list == null || list.size() == 0) {
            hasMore = false;
            loadMoreView.setText("无更多消息");
        } else {
            hasMore = true;
            if (list.size() % pageSize == 0) {
                pageCount = list.size() / pageSize;
            } else {
                pageCount = list.size() / pageSize + 1;
            }
        }
        mLvMessage.addFooterView(loadMoreView);
        loadMoreView.setOnClickListener(this);
    }

    static void onMessageRefresh(MessageActivity activity) {
        activity.loadMessages(true);
    }

    //网页链接用WebActivity打开，page链接在应用内跳转，其余交给外部应用处理
    static void onMessageItemClick(MessageActivity activity, AdapterView<?> parent, View view, int position, long id) {
        activity.openMessage(position);
    }

    private void openMessage(int position) {
        String url = messages.get(position).getUrl();
        if (!TextUtils.isEmpty(url)) {
            // Any URL beginning with "http", https included, opens in WebActivity with a fixed
            // title and a "system" name extra.
            if (url.startsWith("http")) {
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", "消息详情");
                intent.putExtra("name", "system");
                startActivity(intent);
            } else {
                // The data of a VIEW intent built from the URL is the parsed Uri; its host decides
                // between in-app routing and handing off to other apps.
                Uri data = new Intent("android.intent.action.VIEW", Uri.parse(url)).getData();
                if ("page".equals(data.getHost())) {
                    try {
                        AppUtils.routeUri(this, data, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Uri uri = Uri.parse(url);
                    PackageManager packageManager = getPackageManager();
                    Intent intent = new Intent("android.intent.action.VIEW").setData(uri);
                    // Checking for a handler first avoids the exception startActivity throws when
                    // no app can open the URI; a toast is shown instead.
                    if (intent.resolveActivity(packageManager) != null) {
                        startActivity(intent);
                    } else {
                        showToast("未安装该应用");
                    }
                }
            }
        }
    }

    /**
     * @param byRefresh 是否是刷新
     */

    private void loadMessages(boolean byRefresh) {
        // Loading or paging marks messages as read and clears all JPush notifications of this app.
        app.setShareData("msg_is_read", true);//已读取消息
        JPushInterface.clearAllNotifications(getApplicationContext());
        if (byRefresh) {
            pageIndex = 0;
        }
        SystemMessagePushDao dao = app.getMessagePushDao();
        List<SystemMessagePush> list;
        if (dao != null) {
            // Newest first: e.g. pageIndex 2 with pageSize 6 skips 12 rows and takes at most 6.
            list = dao.queryBuilder().where(SystemMessagePushDao.Properties.Acid.eq(app.getShareDataStr("acid")), new org.greenrobot.greendao.query.WhereCondition[0])
                    .limit(pageSize)
                    .offset(pageIndex * pageSize)
                    .orderDesc(SystemMessagePushDao.Properties.Date)
                    .list();
        } else {
            list = new ArrayList<>();
        }
        // An empty page only stops the spinner; pageIndex, hasMore and the footer text stay as
        // they were.
        if (list == null || list.size() == 0) {
            mSrlMsg.setRefreshing(false);
            return;
        }
        if (byRefresh) {
            messages.clear();
            mSrlMsg.setRefreshing(false);
        }
        messages.addAll(list);

        for (SystemMessagePush message : list) {
            Date date = new Date(message.getDate());
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // yyyyMMdd as a number, one per day. For example, year Y, March (index 2), day 5 gives
            // Y * 10000 + 305. The same objects were just added to messages, so the adapter sees this value.
            int belongId = calendar.get(calendar.YEAR) * 10000 + (calendar.get(calendar.MONTH) + 1) * 100 + calendar.get(calendar.DAY_OF_MONTH);
            message.setBelongId(belongId);
            LogUtil.e(message.getContent() + "=" + message.getDate());
        }
        pageIndex++;

        //判断是否还有更多消息
        if (pageIndex >= pageCount) {
            hasMore = false;
            loadMoreView.setText("无更多消息");
        } else {
            hasMore = true;
            loadMoreView.setText("加载更多");
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * setRefreshing(true) only shows the spinner and does not call the refresh listener, so the
     * load is started here directly.
     */
    public void autoRefresh() {
        if (hasMore) {
            mSrlMsg.setRefreshing(true);
            loadMessages(true);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == loadMoreView && hasMore) {
            loadMessages(false);
        }
    }
}
