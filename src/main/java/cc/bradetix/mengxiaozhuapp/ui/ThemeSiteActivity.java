/*
 * Shows the sites the user follows in a grid and offers a search mode: tapping the search bar
 * slides it aside and reveals an input and a result list, where each hit can be followed.
 * Following writes the id into the locally stored "ids" set for visitors, or calls the server with
 * the stored token. The token is read in onCreate and on each resume, and loadLikeSites uses it to
 * choose between the stored-id request and the token request. A tap outside both the input and the
 * result list closes search: the bar slides back, the search is cleared and the followed grid is
 * reloaded.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.bradetix.mengxiaozhuapp.R;
import cc.bradetix.mengxiaozhuapp.adapter.ThemeSiteLikeAdapter;
import cc.bradetix.mengxiaozhuapp.adapter.ThemeSiteSearchAdapter;
import cc.bradetix.mengxiaozhuapp.callback.HttpCallback;
import cc.bradetix.mengxiaozhuapp.callback.ItemClickListener;
import cc.bradetix.mengxiaozhuapp.model.ResultBoo;
import cc.bradetix.mengxiaozhuapp.model.SiteList;
import cc.bradetix.mengxiaozhuapp.model.UnCollectSiteList;
import cc.bradetix.mengxiaozhuapp.widget.EnableScrollGridView;
import cc.bradetix.mengxiaozhuapp.widget.EnableScrollListView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.xutils.common.util.DensityUtil;
import org.xutils.common.util.LogUtil;

public class ThemeSiteActivity extends BaseActivity {

    @BindView(R.id.ll_activity_theme_site_search)
    LinearLayout mLlSearch;
    @BindView(R.id.et_activity_theme_site_input)
    EditText mEtInput;
    @BindView(R.id.ll_activity_theme_site_search_input)
    LinearLayout mLlSearchInput;
    @BindView(R.id.fl_activity_theme_site_search)
    FrameLayout mFlSearch;
    @BindView(R.id.gv_theme_site_like)
    EnableScrollGridView mGvThemeSiteLike;
    @BindView(R.id.lv_activity_theme_site_search)
    EnableScrollListView mLvSearch;
    /**
     * Followed sites shown in the grid; loadLikeSites refills this list in place, so likeAdapter
     * keeps seeing it.
     */
    List<SiteList.SiteBean> likeSites;
    /**
     * Current search hits, refilled in place by each search and emptied when search closes. Both
     * item listeners index into this list by position.
     */
    List<UnCollectSiteList.SiteBean> searchResults;
    /**
     * Empty or null selects visitor mode for following and for loading.
     */
    String token;
    private ThemeSiteLikeAdapter likeAdapter;
    private ThemeSiteSearchAdapter searchAdapter;


    /**
     * The window token comes from the focused view, so nothing happens when no view has focus.
     */
    public static void hideSoftInput(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // 隐藏键盘
        if (activity.getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }

    }

    /**
     * The normal dispatch runs first and its result is returned unchanged. If an EditText had
     * focus before the touch, the method checks on finger-up whether the point lies outside both
     * the focused view and the result list. Only then does it hide the keyboard and leave search
     * mode.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View v = getCurrentFocus();
        boolean result = super.dispatchTouchEvent(ev);
        if (v instanceof EditText) {
//            获取当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
            View view = getCurrentFocus();
            int[] loc = new int[2];
            int[] lv = new int[2];
            mLvSearch.getLocationOnScreen(lv);
//            获取输入框当前的location位置
            view.getLocationOnScreen(loc);
            // Screen coordinates are moved into the focused view's parent space, by adding its
            // left edge and subtracting its screen position, so they can be compared with getLeft
            // and getRight. Example: left 20 and screen x 50, with a touch at raw x 40, give x 10,
            // which is left of 20 and so outside.
            float x = ev.getRawX() + view.getLeft() - loc[0];
//            取触摸位置相对于输入框的坐标
            float y = ev.getRawY() + view.getTop() - loc[1];

            // The same conversion is done for the result list, so a tap on a hit does not close
            // search.
            float x1 = ev.getRawX() + mLvSearch.getLeft() - lv[0];
            float y1 = ev.getRawY() + mLvSearch.getTop() - lv[1];


            if (ev.getAction() == MotionEvent.ACTION_UP && (x < view.getLeft() || x >= view.getRight()
                    || y < view.getTop() || y > view.getBottom()) && (x1 < mLvSearch.getLeft() || x1 > mLvSearch.getRight()
                    || y1 < mLvSearch.getTop() || y1 > mLvSearch.getBottom())) {
                hideSoftInput(ThemeSiteActivity.this);
                // closeSearch only starts the slide back. Swapping the bar and input visibility
                // right here lets the bar be seen while it moves.
                closeSearch();
                mLlSearch.setVisibility(View.VISIBLE);
                mLlSearchInput.setVisibility(View.GONE);

            }
        }
        return result;
    }

    @OnClick(R.id.ll_activity_theme_site_search)
    void toSearch() {
        openSearch();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_theme_site;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // The token must be read before refresh, because loadLikeSites chooses its request from
        // it.
        token = getApp().getString("token");
        refresh();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The token is read again on resume, so follow taps and the reload after closing search
        // use the current login state. The grid itself is not reloaded here.
        token = getApp().getString("token");
    }

    public void initView() {
        mGvThemeSiteLike.setFocusable(false);
        mEtInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                boolean b = false;
                // Only the Done action with non-empty text starts a search and returns true, which
                // consumes the action. Any other case returns false and is left to default
                // handling.
                if (i == EditorInfo.IME_ACTION_DONE) {
                    String key = mEtInput.getText().toString();
                    if (!TextUtils.isEmpty(key)) {
                        getApp().getHttpApi().searchSites(key, new HttpCallback() {
                            @Override
                            public void onSuccess(String s) {
                                LogUtil.e("search=" + s);
                                UnCollectSiteList unCollectSiteList = gson.fromJson(s, UnCollectSiteList.class);
                                if (unCollectSiteList.getCode() != 0) {
                                    showToast(unCollectSiteList.getMsg());
                                } else {
                                    // Results are replaced in place, and the item listener set
                                    // here opens details for the tapped hit. The id must parse as
                                    // an int, or parseInt throws.
                                    searchResults.clear();
                                    searchResults.addAll(unCollectSiteList.getData());
                                    searchAdapter.notifyDataSetChanged();
                                    mLvSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            Intent intent = new Intent(ThemeSiteActivity.this, ThemeSiteDetailsActivity.class);
                                            intent.putExtra("id", Integer.parseInt(searchResults.get(position).getId()));
                                            startActivity(intent);

                                        }
                                    });

                                }
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                showToast("网络请求失败");
                            }
                        });
                        b = true;
                    }
                }
                return b;
            }
        });
        likeSites = new ArrayList<>();
        searchResults = new ArrayList<>();
        likeAdapter = new ThemeSiteLikeAdapter(this, likeSites);
        searchAdapter = new ThemeSiteSearchAdapter(this, searchResults, new ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                String id = searchResults.get(position).getId();
                // Visitors follow locally: the stored set is copied, extended and written back,
                // and the item is marked followed at once. A duplicate id leaves the set
                // unchanged.
                if (TextUtils.isEmpty(token)) {
                    Set<String> ids = new HashSet<>(getApp().getStringSet("ids", new HashSet<String>()));
                    ids.add(id);
                    getApp().putStringSet("ids", ids);
                    showToast("关注成功");
                    searchResults.get(position).setStatus(1);
                    searchAdapter.notifyDataSetChanged();
                } else {
                    // Logged-in users wait for the server. The item is marked followed only when
                    // the reply's data flag is true; otherwise the reply's message is shown.
                    getApp().getHttpApi().collectSite(Integer.parseInt(searchResults.get(position).getId()), token, requestTag, new HttpCallback() {
                        @Override
                        public void onSuccess(String s) {
                            ResultBoo resultBoo = gson.fromJson(s, ResultBoo.class);
                            if (resultBoo.isData()) {
                                showToast("关注成功");
                                searchResults.get(position).setStatus(1);
                                searchAdapter.notifyDataSetChanged();
                            } else {
                                showToast(resultBoo.getMsg());
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            showToast("网络请求失败");
                        }
                    });
                }
            }
        });
        mLvSearch.setAdapter(searchAdapter);
        mGvThemeSiteLike.setAdapter(likeAdapter);

    }

    /**
     * Fetches the followed sites by stored ids for visitors, or by token otherwise. Both branches
     * handle the reply the same way: they replace likeSites and set the grid's click listener to
     * open details for the tapped site. A nonzero code leaves the grid unchanged and shows
     * nothing.
     */
    private void loadLikeSites() {
        if (TextUtils.isEmpty(token)) {
            Set<String> ids = getApp().getStringSet("ids", new HashSet<String>());
            getApp().getHttpApi().getSitesByIds(ids, requestTag, new HttpCallback() {
                @Override
                public void onSuccess(String s) {
                    SiteList siteList = gson.fromJson(s, SiteList.class);
                    if (siteList.getCode() == 0) {
                        likeSites.clear();
                        likeSites.addAll(siteList.getData());
                        likeAdapter.notifyDataSetChanged();
                        mGvThemeSiteLike.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent intent = new Intent(ThemeSiteActivity.this, ThemeSiteDetailsActivity.class);
                                intent.putExtra("id", likeSites.get(position).getId());
                                startActivity(intent);
                            }
                        });
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    showToast("网络请求失败");
                }
            });
        } else {
            getApp().getHttpApi().getSitesByToken(token, requestTag, new HttpCallback() {
                @Override
                public void onSuccess(String s) {
                    SiteList siteList = gson.fromJson(s, SiteList.class);
                    if (siteList.getCode() == 0) {
                        likeSites.clear();
                        likeSites.addAll(siteList.getData());
                        likeAdapter.notifyDataSetChanged();
                        mGvThemeSiteLike.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent intent = new Intent(ThemeSiteActivity.this, ThemeSiteDetailsActivity.class);
                                intent.putExtra("id", likeSites.get(position).getId());
                                startActivity(intent);
                            }
                        });

                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    showToast("网络请求失败");
                }
            });
        }
    }

    /**
     * Loads from the server only when the list is empty; otherwise it just redraws. On the first
     * call from onCreate the list is still empty, so a load happens.
     */
    private void refreshLikeSites() {
        if (likeSites != null && likeSites.size() != 0) {
            likeAdapter.notifyDataSetChanged();
        } else {
            loadLikeSites();
        }
    }

    public void openSearch() {
        int left = mFlSearch.getMeasuredWidth();
        int width = mLlSearchInput.getMeasuredWidth();
        // The bar slides left by half the frame's measured width, less 34 dp. Example: a 1080 px
        // frame at density 3 gives -540 + 102 = -438 px. The integer division truncates toward
        // zero for odd widths, and the frame must already be measured.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mLlSearch, "translationX", -left / 2 + DensityUtil.dip2px(34));
        animator.setDuration(700);
        animator.setRepeatCount(0);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                LogUtil.e("左滑开始");
                mGvThemeSiteLike.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                LogUtil.e("左滑结束");
                mLlSearch.setVisibility(View.GONE);
                mLlSearchInput.setVisibility(View.VISIBLE);
                // Focus moves to the input before showSoftInput, so the keyboard opens for that
                // field.
                mEtInput.requestFocus();
                mLvSearch.setVisibility(View.VISIBLE);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mEtInput, 1);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        animator.start();
    }

    public void closeSearch() {
        // Animates back to translation 0, the bar's layout position, with the same 700 ms easing
        // as openSearch.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mLlSearch, "translationX", 0);
        animator.setDuration(700);
        animator.setRepeatCount(0);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                LogUtil.e("右滑开始");
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The input and results are cleared only after the slide ends, then the followed
                // list is fetched again, so a site followed in the search shows.
                mGvThemeSiteLike.setVisibility(View.VISIBLE);
                mEtInput.setText("");
                searchResults.clear();
                searchAdapter.notifyDataSetChanged();
                mLvSearch.setVisibility(View.GONE);
                loadLikeSites();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        animator.start();
    }

    /**
     * Reloads the followed grid only if it is still empty; refreshLikeSites makes that choice.
     */
    public void refresh() {
        refreshLikeSites();
    }
}
