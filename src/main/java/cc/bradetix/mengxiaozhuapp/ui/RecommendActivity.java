/*
 * Lets the user pick sites from a grid and follow them, on the server when a login token is stored
 * or in a locally kept set of ids for visitors. Each resume reads the token again and reloads the
 * site list, using the token request or the stored-id request. showSites then refills the shared
 * siteList, syncs each item's status with selectedIds and installs the toggle listener. The start
 * button sends or stores selectedIds and finishes with result code 11. initView must run first
 * because every later step uses the list, adapter and set it creates.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.bradetix.mengxiaozhuapp.R;
import cc.bradetix.mengxiaozhuapp.adapter.RecommendAdapter;
import cc.bradetix.mengxiaozhuapp.callback.HttpCallback;
import cc.bradetix.mengxiaozhuapp.callback.ItemClickListener;
import cc.bradetix.mengxiaozhuapp.model.ResultBoo;
import cc.bradetix.mengxiaozhuapp.model.UnCollectSiteList;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.xutils.common.util.LogUtil;

public class RecommendActivity extends BaseActivity {

    /**
     * Backing list handed to the adapter; showSites refills it in place instead of replacing it,
     * so the adapter keeps seeing the same list.
     */
    List<UnCollectSiteList.SiteBean> siteList;
    RecommendAdapter adapter;
    @BindView(R.id.gv_recommend)
    GridView mGvCommend;
    @BindView(R.id.activity_recommend_des)
    TextView mTvDes;
    @BindView(R.id.tv_login)
    TextView mTvLogin;
    /**
     * Ids ticked on this screen; the set survives reloads and is narrowed in showSites to ids that
     * are still listed.
     */
    Set<String> selectedIds;
    /**
     * Read in loadSites; empty or null means visitor mode for both loading and saving.
     */
    String token;

    /**
     * An empty selection closes the screen with no result set. A non-empty one is saved and the
     * screen finishes with code 11: on the server only after it reports data true, and for
     * visitors at once.
     */
    @OnClick(R.id.tv_activity_recommend_start)
    void start() {
        if (selectedIds.size()!=0){
            if (!TextUtils.isEmpty(token)){
                getApp().getHttpApi().collectSites(token, selectedIds, requestTag, new HttpCallback() {
                    @Override
                    public void onSuccess(String s) {
                        LogUtil.e("collect=" + s);
                        ResultBoo resultBoo = gson.fromJson(s, ResultBoo.class);
                        // A false data flag keeps the screen open and shows the server's message,
                        // so the user can try again.
                        if (resultBoo.isData()) {
                            setResult(11);
                            finish();
                        } else {
                            showToast(resultBoo.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        showToast(throwable.getMessage());
                    }
                });
            }else{
                // visitors keep their selection locally
                Set<String> idSet = new HashSet<>(getApp().getStringSet("ids", new HashSet<String>()));
                // The stored set was copied into idSet first, so the merge edits a fresh set that
                // putStringSet writes back. A duplicate id adds nothing: stored {2} plus picked
                // {2, 5} gives {2, 5}.
                for (String id:selectedIds){
                    idSet.add(id);
                }
                getApp().putStringSet("ids",idSet);
                setResult(11);
                finish();
            }
        }else {
            finish();
        }
    }

    @OnClick(R.id.tv_login)
    void login() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recommend;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up a login made in LoginActivity, which switches to the
        // token request and hides the login link.
        loadSites();
    }

    public void initView() {
        siteList = new ArrayList<>();
        adapter = new RecommendAdapter(this, siteList);
        mGvCommend.setAdapter(adapter);
        selectedIds = new HashSet<>();
    }

    public void loadSites() {
        token = getApp().getString("token");
        if (TextUtils.isEmpty(token)) {
            mTvLogin.setVisibility(View.VISIBLE);
        } else {
            mTvLogin.setVisibility(View.GONE);
        }

        SpannableString spannableString = new SpannableString("关注你感兴趣的主题\nMENG会在第一时间提醒你");
        // Characters 9 to 13 turn blue, because the end index 14 is exclusive. Index 9 is the line
        // break and 10 to 13 are the four Latin letters after it.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorBlue)), 9, 14, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvDes.setText(spannableString);

        // Visitors send their stored ids and a logged-in user sends only the token. Both replies
        // parse as UnCollectSiteList: code 0 fills the grid, and any other code shows its message
        // without touching the grid.
        if (TextUtils.isEmpty(token)) {
            Set<String> ids = getApp().getStringSet("ids", new HashSet<String>());
            getApp().getHttpApi().getSitesByIds(ids, requestTag, new HttpCallback() {
                @Override
                public void onSuccess(String s) {
                    LogUtil.e("site list for visitor =" + s);
                    UnCollectSiteList unCollectSiteList = gson.fromJson(s, UnCollectSiteList.class);
                    if (unCollectSiteList.getCode() != 0) {
                        showToast(unCollectSiteList.getMsg());
                    } else {
                        showSites(unCollectSiteList.getData());
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    showToast(throwable.getMessage());
                }
            });
        } else {
            getApp().getHttpApi().getSitesByToken(token, requestTag, new HttpCallback() {
                @Override
                public void onSuccess(String s) {
                    LogUtil.e("site list for user =" + s);
                    UnCollectSiteList unCollectSiteList = gson.fromJson(s, UnCollectSiteList.class);
                    if (unCollectSiteList.getCode() != 0) {
                        showToast(unCollectSiteList.getMsg());
                    } else {
                        showSites(unCollectSiteList.getData());
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    showToast(throwable.getMessage());
                }
            });
        }
    }

    /**
     * Example: with selectedIds {3, 7} and new data holding ids 3 and 5, site 3 gets status 1 and
     * selectedIds shrinks to {3}, so start never sends 7.
     */
    private void showSites(List<UnCollectSiteList.SiteBean> data) {
        siteList.clear();
        siteList.addAll(data);
        // Keep earlier picks shown as selected and drop picks no longer listed.
        Set<String> shownIds = new HashSet<>();
        for (UnCollectSiteList.SiteBean bean : siteList) {
            shownIds.add(bean.getId());
            if (selectedIds.contains(bean.getId())) {
                bean.setStatus(1);
            }
        }
        selectedIds.retainAll(shownIds);
        adapter.notifyDataSetChanged();
        // The listener reads siteList and selectedIds when a click happens, so it acts on whatever
        // the latest reload put there.
        adapter.setAddClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // toggle the site's selection
                UnCollectSiteList.SiteBean siteBean = siteList.get(position);
                // Status 0 counts as unselected and any other value as selected. Each tap flips
                // the item, keeps selectedIds in step, then redraws.
                if (siteBean.getStatus() == 0) {
                    siteBean.setStatus(1);
                    selectedIds.add(siteBean.getId());
                } else {
                    siteBean.setStatus(0);
                    selectedIds.remove(siteBean.getId());
                }
                adapter.notifyDataSetChanged();
            }
        });
    }
}
