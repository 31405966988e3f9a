/*
 * Shows the news feed of followed accounts inside MainActivity. The constructor inflates the
 * layout, binds the views, sets up a pull-to-refresh helper and starts a refresh when the list is
 * empty. Each refresh runs loadNews, which queries the server with a stored token or, if there is
 * none, with a stored set of ids. The reply string goes to showNewsList, which parses it with the
 * activity's JSON parser and refills the list the adapter was built on. When nothing is followed,
 * the list is hidden and a text whose tail opens the recommendation screen is shown instead.
 */
package cc.bradetix.mengxiaozhuapp.news;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.bradetix.mengxiaozhuapp.R;
import cc.bradetix.mengxiaozhuapp.adapter.NewsAdapter;
import cc.bradetix.mengxiaozhuapp.callback.HttpCallback;
import cc.bradetix.mengxiaozhuapp.model.NewList;
import cc.bradetix.mengxiaozhuapp.ui.ArticleInfoActivity;
import cc.bradetix.mengxiaozhuapp.ui.MainActivity;
import cc.bradetix.mengxiaozhuapp.ui.RecommendActivity;

import com.widget.refresh.swipe.helper.SwipeRefreshHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.xutils.common.util.LogUtil;

/**
 * Must be created with a MainActivity as its context, because the constructor casts to it and
 * later calls its parser, app object and toast helper.
 */
public class FollowView extends FrameLayout {

    private MainActivity activity;
    private LinearLayout rootView;
    private NewsAdapter adapter;
    /**
     * Given to the adapter once in initView, then only cleared and refilled in place, never
     * reassigned, so notifyDataSetChanged reflects the new items.
     */
    private List<NewList.New> newsList;
    private String token;
    @BindView(R.id.sr_follow_news_layout)
    SwipeRefreshLayout mSrlNews;
    private SwipeRefreshHelper refresher;
    @BindView(R.id.lv_fragment_follow_news)
    ListView mLvNews;
    @BindView(R.id.tv_fragment_follow_no_data)
    TextView mTvNoData;

    public FollowView(Context context) {
        this(context, null);
    }

    public FollowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Any context that is not a MainActivity throws ClassCastException here.
        activity = (MainActivity) context;
        // The layout is inflated without a parent and then attached with addView, so this
        // FrameLayout holds the inflated LinearLayout as its only child.
        rootView = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.layout_follow_view, null);
        addView(rootView);
        initView();
        // Must follow initView, since it reads newsList and uses the refresher that initView
        // creates.
        refreshIfEmpty();
    }

    public void initView() {
        ButterKnife.bind(this, rootView);
        newsList = new ArrayList<>();
        adapter = new NewsAdapter(getContext(), newsList);
        mLvNews.setAdapter(adapter);
        refresher = new SwipeRefreshHelper(mSrlNews);
        // Only pull-to-refresh is used, and each refresh reloads the whole list instead of
        // appending a page.
        refresher.setLoadMoreEnabled(false);
        SwipeRefreshHelper.OnRefreshListener refreshListener = new SwipeRefreshHelper.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadNews();
            }
        };
        refresher.setOnRefreshListener(refreshListener);

        ClickableSpan span = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent i = new Intent(activity, RecommendActivity.class);
                // Started for a result with request code 12, so the reply arrives in the
                // activity's onActivityResult rather than in this view.
                activity.startActivityForResult(i, 12);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Removes the default link underline, leaving the blue color span as the only
                // visual cue.
                ds.setUnderlineText(false);
            }
        };
        SpannableString content = new SpannableString("还没有关注的公众号，去添加");
        // The last two characters act as a blue link to the recommendation screen
        content.setSpan(span, content.length() - 2, content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorBlue)), content.length() - 2, content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        mTvNoData.setMovementMethod(LinkMovementMethod.getInstance());
        mTvNoData.setText(content);
    }

    public void refreshIfEmpty() {
        // The list is empty at construction or after a reply with no items, which starts a
        // refresh; a filled list is left alone.
        if (newsList.size() == 0) {
            refresher.autoRefresh();
        }
    }

    private void showNewsList(String data) {
        final NewList list = activity.jsonParser.fromJson(data, NewList.class);
        // A non-zero code means the server reported failure. The empty-state text replaces the
        // list only when the reply also carries no items; otherwise the current items and
        // visibility stay as they were.
        if (list.getCode() != 0) {
            LogUtil.e(list.getData() + "");
            if (list.getData() == null || list.getData().size() == 0) {
                mTvNoData.setVisibility(VISIBLE);
                mLvNews.setVisibility(GONE);
            }
        } else {
            mTvNoData.setVisibility(GONE);
            mLvNews.setVisibility(VISIBLE);
            // Clearing first makes each successful reply replace the feed; for example, 3 old
            // items and 5 new ones leave exactly 5.
            newsList.clear();
            newsList.addAll(list.getData());
            adapter.notifyDataSetChanged();
            // Set again on every successful reply, so each position indexes the data of the latest
            // reply, which holds the same items in the same order as newsList.
            mLvNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent i = new Intent(getContext(), ArticleInfoActivity.class);
                    i.putExtra("id", list.getData().get(position).getId());
                    activity.startActivity(i);
                }
            });
        }
    }

    private void loadNews() {
        // Read on every refresh, so a token saved or removed since the last load decides which
        // request is made.
        token = activity.getApp().getString("token");
        if (!TextUtils.isEmpty(token)) {
            activity.getApp().getHttpApi().getNewsList(token, refresher, new HttpCallback() {

                @Override
                public void onSuccess(String result) {
                    showNewsList(result);
                }

                @Override
                public void onError(Throwable t) {
                    activity.showToast("网络请求错误");
                }
            });
        } else {
            // Without a token, the saved ids are sent instead; the null default signals that no
            // ids were ever saved.
            Set<String> wx_ids = activity.getApp().getStringSet("ids", null);
            LogUtil.e(wx_ids + "");
            if (wx_ids == null) {
                // No request is started on this path, so the refresh indicator has to be stopped
                // here.
                refresher.stopRefresh();
                mTvNoData.setVisibility(VISIBLE);
                mLvNews.setVisibility(GONE);
            } else {
                activity.getApp().getHttpApi().getNewsListForVisitor(wx_ids, refresher, new HttpCallback() {
                    @Override
                    public void onSuccess(String result) {
                        LogUtil.e("getNewsListForVisitor==" + result);
                        showNewsList(result);
                    }

                    @Override
                    public void onError(Throwable t) {
                        activity.showToast("网络请求错误");
                    }
                });
            }
        }
    }
}
