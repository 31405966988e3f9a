/*
 * Shows the article list of one theme site: onCreate builds the list, the adapter and the
 * pull-to-refresh helper, then starts a refresh whose listener calls loadNews. loadNews asks the
 * visitor news API for that single site. On success it replaces the contents of newsList in place
 * and tells the adapter to redraw. A tap looks up the article by its list position and opens
 * ArticleInfoActivity with its id.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import cc.bradetix.mengxiaozhuapp.R;
import cc.bradetix.mengxiaozhuapp.adapter.NewsAdapter;
import cc.bradetix.mengxiaozhuapp.callback.HttpCallback;
import cc.bradetix.mengxiaozhuapp.model.NewList;
import cc.bradetix.mengxiaozhuapp.widget.CommonActionBar;

import com.widget.refresh.swipe.helper.SwipeRefreshHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The articles of one theme site, chosen by the int extra "id". A tap opens the article.
 */
public class ThemeSiteDetailsActivity extends BaseActivity {

    @BindView(R.id.bar_activity_theme_site_details)
    CommonActionBar mCommonActionBar;
    @BindView(R.id.sf_activity_theme_site_details)
    SwipeRefreshLayout mSfLayout;
    @BindView(R.id.lv_activity_theme_site_details)
    ListView mLvNews;
    @BindView(R.id.tv_activity_theme_site_details_no_data)
    TextView mTvNoData;

    /**
     * Read from the "id" extra; 0 when the extra is absent.
     */
    int siteId;
    List<NewList.New> newsList;
    NewsAdapter adapter;
    SwipeRefreshHelper refreshHelper;

    @Override
    public int getLayoutId() {
        return R.layout.activity_theme_site_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // initViews must run first, because it creates refreshHelper and sets the listener that
        // calls loadNews.
        refreshHelper.autoRefresh();
    }

    public void initViews() {
        siteId = getIntent().getIntExtra("id", 0);
        newsList = new ArrayList<>();
        // After this point newsList is only changed in place (clear, addAll), so it stays the same
        // list object the adapter was given.
        adapter = new NewsAdapter(this, newsList);
        mLvNews.setAdapter(adapter);
        mLvNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ThemeSiteDetailsActivity.this, ArticleInfoActivity.class);
                intent.putExtra("id", newsList.get(position).getId());
                startActivity(intent);
            }
        });
        refreshHelper = new SwipeRefreshHelper(mSfLayout);
        refreshHelper.setOnRefreshListener(new SwipeRefreshHelper.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadNews();
            }
        });
    }

    private void loadNews() {
        getApp().getHttpApi().getNewsListForVisitor(Collections.singleton(String.valueOf(siteId)), refreshHelper,
                new HttpCallback() {
                    @Override
                    public void onSuccess(String json) {
                        NewList list = gson.fromJson(json, NewList.class);
                        // A non-zero code is a server error: its message is shown and the current
                        // list is left as it was.
                        if (list.getCode() != 0) {
                            showToast(list.getMsg());
                            return;
                        }
                        // The list is cleared before the null check, so an empty or missing data
                        // array empties the list and brings up the no-data text.
                        newsList.clear();
                        if (list.getData() != null) {
                            newsList.addAll(list.getData());
                        }
                        adapter.notifyDataSetChanged();
                        mTvNoData.setVisibility(newsList.size() == 0 ? View.VISIBLE : View.GONE);
                        // The title comes from the first article's mpName; with no articles the
                        // bar keeps whatever title it had.
                        if (newsList.size() != 0) {
                            mCommonActionBar.setCenterStr(newsList.get(0).getMpName());
                        }
                    }

                    @Override
                    public void onError(Throwable ex) {
                        showToast("网络请求错误");
                    }
                });
    }
}
