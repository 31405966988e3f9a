/*
 * Shows the signed-in user's followed topic threads in a pull-to-refresh list whose rows can be
 * opened or deleted. initViews builds the empty-state hint with a link, connects the refresh
 * helper to loadFollows and the adapter's open and delete callbacks, and sends the user to login
 * when no token is stored. onResume re-reads the token and triggers an automatic refresh only
 * while the list is empty, so a filled list is not fetched again on every return. The follows list
 * is shared by reference with the adapter, so each change to it is followed by
 * notifyDataSetChanged.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import cc.bradetix.mengxiaozhuapp.R;
import cc.bradetix.mengxiaozhuapp.adapter.FollowSwipeAdapter;
import cc.bradetix.mengxiaozhuapp.callback.HttpCallback;
import cc.bradetix.mengxiaozhuapp.callback.ItemClickListener;
import cc.bradetix.mengxiaozhuapp.model.AttentionList;
import cc.bradetix.mengxiaozhuapp.model.ResultBoo;

import com.widget.refresh.swipe.helper.SwipeRefreshHelper;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;

public class FollowActivity extends BaseActivity {

    @BindView(R.id.tv_activity_follow_no_data)
    TextView mTvNoData;

    @BindView(R.id.lv_activity_follow)
    ListView mLvFollow;

    @BindView(R.id.sf_follow)
    SwipeRefreshLayout refreshLayout;

    /**
     * Wraps refreshLayout; load-more is switched off in initViews, so only a pull-down (or
     * autoRefresh) reaches loadFollows.
     */
    SwipeRefreshHelper refreshHelper;
    private FollowSwipeAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so it must be changed in place (clear,
     * addAll, remove) and never reassigned, or the adapter would keep showing the old list.
     */
    List<AttentionList.AttentionBean> follows;
    /**
     * Read in initViews and again in reloadIfNeeded; both the list request and the delete request
     * send it.
     */
    String token;

    @Override
    public int getLayoutId() {
        return R.layout.activity_follow;
    }

    public void initViews() {
        // Click target for the empty-state hint; updateDrawState removes the underline, so only
        // the blue colour marks it as a link.
        ClickableSpan clickSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(FollowActivity.this, ThemeSiteActivity.class);
                startActivity(intent);
            }
        };
        SpannableString spannableString = new SpannableString("还没有关注的主题贴，去添加");
        // The span covers the last two characters: the text has 13 characters, so it runs from 11
        // to 13 and only the closing two-character word opens ThemeSiteActivity.
        spannableString.setSpan(clickSpan, spannableString.length() - 2, spannableString.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorBlue)),
                spannableString.length() - 2, spannableString.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView passes no touches to the ClickableSpan and the
        // link would do nothing.
        mTvNoData.setMovementMethod(LinkMovementMethod.getInstance());
        mTvNoData.setText(spannableString);

        refreshHelper = new SwipeRefreshHelper(refreshLayout);
        refreshHelper.setLoadMoreEnabled(false);
        refreshHelper.setOnRefreshListener(new SwipeRefreshHelper.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadFollows();
            }
        });

        follows = new ArrayList<>();
        adapter = new FollowSwipeAdapter(this, follows);
        mLvFollow.setAdapter(adapter);
        adapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(FollowActivity.this, ThemeSiteDetailsActivity.class);
                // The row's id is passed under the extra key "id" for the details screen.
                intent.putExtra("id", follows.get(position).getId());
                startActivity(intent);
            }
        });
        adapter.setDeleteListener(new ItemClickListener() {
            @Override
            public void onItemClick(final int position) {
                // The follow is removed on the server first; the row is removed locally only when
                // the response's data flag is true, otherwise the server message is shown as a
                // toast.
                getApp().getHttpApi().cancelAttention(follows.get(position).getId(), token, loadingDialog,
                        new HttpCallback() {
                            @Override
                            public void onSuccess(String response) {
                                ResultBoo resultBoo = gson.fromJson(response, ResultBoo.class);
                                if (resultBoo.isData()) {
                                    // position is the row index captured when delete was tapped,
                                    // and the removal shifts every later row up by one.
                                    follows.remove(position);
                                    adapter.notifyDataSetChanged();
                                    // Removing the last row shows the empty-state hint; only
                                    // loadFollows hides it again.
                                    if (follows.size() == 0) {
                                        mTvNoData.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    showToast(resultBoo.getMsg());
                                }
                            }

                            @Override
                            public void onFailure(Throwable throwable) {

                            }

                        });
            }
        });

        // With no stored token, login opens with request code 10; onActivityResult closes this
        // screen when that request returns result code 100.
        token = getApp().getString("token");
        if (TextUtils.isEmpty(token)) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivityForResult(intent, 10);
        }
    }

    /**
     * Called from onResume. It refreshes only when a token exists and nothing is loaded, for
     * example the first resume after a successful login, when follows is still empty.
     */
    public void reloadIfNeeded() {
        token = getApp().getString("token");
        if (!TextUtils.isEmpty(token)) {
            if (follows.size() == 0) {
                refreshHelper.autoRefresh();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Both codes must match; any other result leaves the screen open, and the following
        // onResume reloads if a token is now stored.
        if (requestCode == 10 && resultCode == 100) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();
    }

    /**
     * On code 0 the list contents are replaced (clear, then addAll), so repeated refreshes never
     * duplicate rows; any other code leaves the list and the hint unchanged. The spinner is
     * stopped on success and on failure.
     */
    private void loadFollows() {
        getApp().getHttpApi().getAttentionList(token, new cc.bradetix.mengxiaozhuapp.callback.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtil.e("follow is " + response);
                AttentionList boo = gson.fromJson(response, AttentionList.class);
                refreshHelper.stopRefresh();
                if (boo.getCode() == 0) {
                    follows.clear();
                    follows.addAll(boo.getData());
                    adapter.notifyDataSetChanged();
                    // The hint follows the result: an empty server list shows it, a non-empty one
                    // hides it.
                    if (follows.size() != 0) {
                        mTvNoData.setVisibility(View.GONE);
                    } else {
                        mTvNoData.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                refreshHelper.stopRefresh();
                showToast("加载失败");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.e("onResume");
        reloadIfNeeded();
    }

    @Override
    public void onBackPressed() {
        // Each row's id, as a string key, goes to the adapter's view-binder helper before the
        // screen closes.
        for (int i = 0; i < follows.size(); i++) {
            adapter.getViewBinderHelper().closeLayout(String.valueOf(follows.get(i).getId()));
        }
        super.onBackPressed();
    }
}
