/*
 * Lists the user's collected articles with swipe-to-delete rows and pull-to-refresh. initViews
 * wires the list, its adapter and the refresh helper over one shared list and sends a user without
 * a token to login. Each resume rereads the token and triggers a refresh while the list is empty,
 * and the refresh callback fills the shared list from the server. Deleting a row cancels the
 * collection on the server and removes the item only after the server confirms.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import cc.bradetix.mengxiaozhuapp.R;
import cc.bradetix.mengxiaozhuapp.adapter.CollectNewsSwipeAdapter;
import cc.bradetix.mengxiaozhuapp.callback.HttpCallback;
import cc.bradetix.mengxiaozhuapp.callback.ItemClickListener;
import cc.bradetix.mengxiaozhuapp.model.CollectNewsList;
import cc.bradetix.mengxiaozhuapp.model.ResultBoo;

import com.widget.refresh.swipe.helper.SwipeRefreshHelper;

import java.util.ArrayList;
import java.util.List;

public class CollectionActivity extends BaseActivity {

  @BindView(R.id.lv_activity_collect) ListView mLvCollect;
  @BindView(R.id.tv_activity_collection_no_data) TextView mTvNoData;
  @BindView(R.id.sf_activity_collect) SwipeRefreshLayout mSfLayout;

  String token;
  /**
   * The same instance is held by the adapter, so it is updated in place with clear and addAll and
   * must never be replaced.
   */
  List<CollectNewsList.CollectBean> collectList;
  CollectNewsSwipeAdapter adapter;
  SwipeRefreshHelper refreshHelper;

  private void loadCollections() {
    getDataManager().getHttpApi().getCollectList(token, refreshHelper, new HttpCallback() {
      @Override public void onSuccess(String json) {
        // The refresh indicator stops only on success; a non-zero code changes nothing else.
        refreshHelper.stopRefresh();
        CollectNewsList collectNewsList = gson.fromJson(json, CollectNewsList.class);
        if (collectNewsList.getCode() == 0) {
          // An empty or missing result only shows the no-data view and leaves the current items as
          // they are.
          if ((collectNewsList.getData() == null) || (collectNewsList.getData().size() == 0)) {
            mTvNoData.setVisibility(View.VISIBLE);
          } else {
            mTvNoData.setVisibility(View.GONE);
            collectList.clear();
            collectList.addAll(collectNewsList.getData());
            adapter.notifyDataSetChanged();
          }
        }
      }

      @Override public void onError(Throwable ex) {
      }
    });
  }

  @Override public int getLayoutId() {
    return R.layout.activity_collection;
  }

  public void initViews() {
    collectList = new ArrayList<>();
    adapter = new CollectNewsSwipeAdapter(this, collectList);
    mLvCollect.setAdapter(adapter);
    refreshHelper = new SwipeRefreshHelper(mSfLayout);
    refreshHelper.setOnRefreshListener(new SwipeRefreshHelper.OnRefreshListener() {
      @Override public void onRefresh() {
        loadCollections();
      }
    });

    token = getDataManager().getString("token");
    if (TextUtils.isEmpty(token)) {
      // Request code 10; the result is handled in onActivityResult.
      startActivityForResult(new Intent(this, LoginActivity.class), 10);
    }
    adapter.setDeleteListener(new ItemClickListener() {
      @Override public void onItemClick(final int position) {
        // The item is taken before the request and removed by object, so rows that shift while the
        // request is pending do not cause the wrong item to be removed.
        final CollectNewsList.CollectBean bean = collectList.get(position);
        getDataManager().getHttpApi()
            .cancelCollect(bean.getId(), token, deviceId, new HttpCallback() {
              @Override public void onSuccess(String json) {
                ResultBoo resultBoo = gson.fromJson(json, ResultBoo.class);
                if (resultBoo.isData()) {
                  collectList.remove(bean);
                  adapter.notifyDataSetChanged();
                  if (collectList.size() == 0) mTvNoData.setVisibility(View.VISIBLE);
                }
              }

              @Override public void onError(Throwable ex) {
              }
            });
      }
    });
    adapter.setItemClickListener(new ItemClickListener() {
      @Override public void onItemClick(int position) {
        Intent intent = new Intent(CollectionActivity.this, ArticleInfoActivity.class);
        // The "id" extra is the key ArticleInfoActivity reads to load the article.
        intent.putExtra("id", collectList.get(position).getId());
        startActivity(intent);
      }
    });
  }

  public void reloadOnResume() {
    token = getDataManager().getString("token");
    // Refreshes only with a token and an empty list, so the first resume after logging in loads
    // the list while later resumes keep the items already shown.
    if (!TextUtils.isEmpty(token) && collectList.size() == 0) {
      refreshHelper.autoRefresh();
    }
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Login that returns result code 100 for request 10 closes this screen too.
    if (requestCode == 10 && resultCode == 100) {
      finish();
    }
  }

  /**
   * Closes open rows before leaving. The keys are item ids as strings and must match the keys the
   * adapter binds rows with.
   */
  @Override public void onBackPressed() {
    for (int i = 0; i < collectList.size(); i++) {
      adapter.getViewBinderHelper().closeLayout(String.valueOf(collectList.get(i).getId()));
    }
    super.onBackPressed();
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // initViews must run here, before onResume, because reloadOnResume uses the list and refresh
    // helper it creates.
    initViews();
  }

  @Override protected void onResume() {
    super.onResume();
    reloadOnResume();
  }
}
