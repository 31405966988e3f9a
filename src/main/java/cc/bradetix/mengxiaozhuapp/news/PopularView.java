/*
 * Shows a feed of popular news inside MainActivity, using the same pattern as the follow feed but
 * without accounts or an empty-state text. The constructor inflates and binds the layout, sets up
 * pull-to-refresh and starts a refresh when the list is empty. Each refresh requests popular news,
 * and a successful reply replaces the contents of the list the adapter was built on.
 */
package cc.bradetix.mengxiaozhuapp.news;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.bradetix.mengxiaozhuapp.R;
import cc.bradetix.mengxiaozhuapp.adapter.NewsAdapter;
import cc.bradetix.mengxiaozhuapp.callback.HttpCallback;
import cc.bradetix.mengxiaozhuapp.model.NewList;
import cc.bradetix.mengxiaozhuapp.ui.ArticleInfoActivity;
import cc.bradetix.mengxiaozhuapp.ui.MainActivity;

import com.widget.refresh.swipe.helper.SwipeRefreshHelper;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;

public class PopularView extends FrameLayout {

    /**
     * The constructor's cast means this view can only be created inside a MainActivity.
     */
    private MainActivity activity;
    private LinearLayout rootView;
    private NewsAdapter adapter;
    /**
     * Filled in place only, never reassigned, so the adapter built on it keeps showing current
     * data after notifyDataSetChanged.
     */
    private List<NewList.New> newsList;
    @BindView(R.id.sr_popular_news_layout)
    SwipeRefreshLayout mSrlNews;
    private SwipeRefreshHelper refresher;
    @BindView(R.id.lv_fragment_popular_news)
    ListView mLvNews;

    public PopularView(Context context) {
        this(context, null);
    }

    public PopularView(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (MainActivity) context;
        rootView = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.layout_popular_view, null);
        addView(rootView);
        initView();
        refreshIfEmpty();
    }

    public void initView() {
        ButterKnife.bind(this, rootView);
        newsList = new ArrayList<>();
        adapter = new NewsAdapter(getContext(), newsList);
        mLvNews.setAdapter(adapter);
        refresher = new SwipeRefreshHelper(mSrlNews);
        // Each refresh reloads the whole feed, because load-more is turned off.
        refresher.setLoadMoreEnabled(false);

        SwipeRefreshHelper.OnRefreshListener refreshListener = new SwipeRefreshHelper.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadNews();
            }
        };
        refresher.setOnRefreshListener(refreshListener);

    }

    public void refreshIfEmpty() {
        // Only an empty list, for example right after construction, triggers the automatic
        // refresh.
        if (newsList.size() == 0) {
            refresher.autoRefresh();

        }
    }

    private void showNewsList(String data) {
        final NewList list = activity.jsonParser.fromJson(data, NewList.class);
        // On a non-zero code the server's message is shown as a toast and the current items stay
        // on screen.
        if (list.getCode() != 0) {
            activity.showToast(list.getMsg());
        } else {
            newsList.clear();
            newsList.addAll(list.getData());
            adapter.notifyDataSetChanged();
            // Replaced on each successful reply, so positions index this reply's data, which
            // matches newsList item for item.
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
        // The same request is sent for every user, with no token or ids.
        activity.getApp().getHttpApi().getPopularNews(refresher, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtil.e("popular news :" + result);
                showNewsList(result);
            }

            @Override
            public void onError(Throwable t) {
                activity.showToast("网络请求错误");
            }
        });
    }
}
