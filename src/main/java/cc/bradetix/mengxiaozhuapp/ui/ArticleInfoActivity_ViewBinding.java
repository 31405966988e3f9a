/*
 * Binds ArticleInfoActivity's views to its fields and routes taps on the collect icon and the
 * share icon to its collectOperate and share methods. Every lookup is a required one, so a layout
 * missing one of these ids fails at bind time instead of leaving a null field.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.bradetix.mengxiaozhuapp.R;
import cc.bradetix.mengxiaozhuapp.webview.VideoEnabledWebView;
import cc.bradetix.mengxiaozhuapp.widget.CommonActionBar;

public class ArticleInfoActivity_ViewBinding<T extends ArticleInfoActivity>
    extends BaseActivity_ViewBinding {

  /**
   * Kept so the click listener can be referenced after binding; it is the same view assigned to
   * mIvCollect.
   */
  private View collectView;
  private View shareView;

  public ArticleInfoActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.mWvArticleInfo =
        Utils.findRequiredViewAsType(source, R.id.wv_activity_article_info, "field 'mWvArticleInfo'",
            VideoEnabledWebView.class);
    target.mCommonActionBar =
        Utils.findRequiredViewAsType(source, R.id.bar_activity_article_info, "field 'mCommonActionBar'",
            CommonActionBar.class);
    // The collect icon is looked up once and serves both as the mIvCollect field and as the click
    // target.
    View view = Utils.findRequiredView(source, R.id.img_activity_article_info_collect, "field 'mIvCollect' and method 'collectOperate'");
    target.mIvCollect =
        Utils.castView(view,
            R.id.img_activity_article_info_collect, "field 'mIvCollect'", ImageView.class);
    collectView = view;
    // ButterKnife's debouncing listener drops a second tap that arrives in the same frame, so one
    // tap makes one collect or cancel request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.collectOperate();
      }
    });
    target.mEtComment = Utils.findRequiredViewAsType(source,
            R.id.et_activity_article_info_comment, "field 'mEtComment'", EditText.class);
    // The share icon has no field on the activity; it is bound only for its click.
    view = Utils.findRequiredView(source, R.id.iv_article_share, "method 'share'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.share();
      }
    });
  }
}
