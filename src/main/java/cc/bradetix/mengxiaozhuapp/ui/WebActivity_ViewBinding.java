/*
 * Binds WebActivity's web view, progress bar, title text and action bar from a root view, and
 * forwards clicks on the action bar's right layout to clickMenu. The one-argument constructor uses
 * the activity window's decor view as that root. The required lookups fail if the layout lacks any
 * of these views.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.bradetix.mengxiaozhuapp.R;
import cc.bradetix.mengxiaozhuapp.widget.CommonActionBar;

public class WebActivity_ViewBinding extends BaseMengActivity_ViewBinding {
    private WebActivity target;

    private View menuView;

    public WebActivity_ViewBinding(WebActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    public WebActivity_ViewBinding(final WebActivity target, View view) {
        super(target, view);
        this.target = target;

        // WebActivity's fields are assigned directly here, so they must not be private.
        target.webView = Utils.findRequiredViewAsType(view, R.id.web_view, "field 'webView'", WebView.class);
        target.mPbWebView = Utils.findRequiredViewAsType(view, R.id.pb_web_view, "field 'mPbWebView'", ProgressBar.class);
        target.mTvTitle = Utils.findRequiredViewAsType(view, R.id.tv_common_actionbar_center, "field 'mTvTitle'", TextView.class);
        target.mAbar = Utils.findRequiredViewAsType(view, R.id.ab_activity_web, "field 'mAbar'", CommonActionBar.class);
        view = Utils.findRequiredView(view, R.id.layout_common_actionbar_right, "method 'clickMenu'");
        this.menuView = view;
        // DebouncingOnClickListener drops rapid repeat taps, so one burst of taps calls clickMenu
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickMenu();
            }
        });
    }

}
