/*
 * Shows one web page in a WebView, taking url, title and name from the launching intent and
 * loading the url once the WebView is configured. After each page that is not closed on arrival
 * finishes loading, a script is injected. It routes the page's title updates and its exitApp call
 * to the JsBridge object exposed as mxz. The action bar's right button is then switched between a
 * school-change text on bind/edu pages and a menu icon elsewhere. Links that do not start with
 * http are handed to other apps. Titles sent from JavaScript go through titleHandler.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.bradetix.mengxiaozhuapp.R;
import cc.bradetix.mengxiaozhuapp.widget.CommonActionBar;

import cn.jpush.android.api.JPushInterface;

import org.xutils.common.util.LogUtil;

public class WebActivity extends BaseMengActivity {
    @BindView(R.id.web_view) WebView webView;
    @BindView(R.id.pb_web_view) ProgressBar mPbWebView;
    @BindView(R.id.tv_common_actionbar_center) TextView mTvTitle;
    @BindView(R.id.ab_activity_web) CommonActionBar mAbar;

    @OnClick(R.id.layout_common_actionbar_right) void clickMenu(){
        // On a bind page this opens SchoolsActivity with request 2, so that onActivityResult can
        // load the url it returns. Elsewhere it toggles avalon.vmodels.root.$set.isShow, and does
        // nothing if the page has no $set.
        if (isBindPage) {
            Intent intent = new Intent(this, SchoolsActivity.class);
            intent.putExtra("name", name);
            intent.putExtra("source", 1);
            startActivityForResult(intent, 2);
        }else{
            webView.loadUrl("javascript:(function(){if(!avalon.vmodels.root.$set) return ; avalon.vmodels.root.$set.isShow = !avalon.vmodels.root.$set.isShow})()");
        }
    }

    String url;
    String title;
    String name;
    /**
     * True while the last finished page was a bind/edu page; this decides what clickMenu does.
     */
    boolean isBindPage;

    /**
     * Shows titles that JsBridge.setWebTitle sends with what 200. Other messages and empty titles
     * are ignored.
     */
    private Handler titleHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what==200) {
                String titleStr = (String) msg.obj;
                LogUtil.e("title="+titleStr);
                if (!TextUtils.isEmpty(titleStr))
                    mTvTitle.setText(titleStr);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initWebView must run first, because it reads the url extra that loadInitialUrl loads.
        initWebView();
        loadInitialUrl();
    }

    public void initWebView(){
        WebSettings webSettings= webView.getSettings();
        //支持js
        webSettings.setJavaScriptEnabled(true);
        url = getIntent().getStringExtra("url");
        LogUtil.e("url="+url);
        title = getIntent().getStringExtra("title");
        name = getIntent().getStringExtra("name");
        //打开本地缓存提供JS调用
        webSettings.setDomStorageEnabled(true);
        // 设置应用缓存大小上限
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024);
        // 设置缓存路径,开启网络数据缓存
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(appCachePath); // 设置我们的缓存路径
        webSettings.setAllowFileAccess(true); // 允许访问文件
        webSettings.setAppCacheEnabled(true); // 开启 Application Caches 缓存功能
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                mPbWebView.setVisibility(View.VISIBLE);
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // A page whose url contains main/school closes this activity and is not shown.
                if (url.contains("main/school")) {
                    finish();
                }else{
                    if (url.contains("bind/edu")) {
                        // The right text is set only on entering a bind page, so a second bind
                        // page in a row does not reset it. Any other page clears the flag and
                        // shows the menu icon.
                        if (!isBindPage) {
                            isBindPage = true;
                            mAbar.showRightText("修改学校");
                        }
                    }else{
                        isBindPage = false;
                        mAbar.showRightImage(R.drawable.ic_menu_bar);
                    }
                    mPbWebView.setVisibility(View.GONE);
                    //注入js
                    webView.loadUrl("javascript:(function(){window.PAGE_MODULE = 'app';window.updateAppTitle = function(title) {mxz.setWebTitle(title);};\nwindow.AlipayJSBridge={call: function(name){if(name=='exitApp'){mxz.exit();}}};\ndocument.dispatchEvent(new  CustomEvent(\n\t\"AlipayJSBridgeReady\", \n\t{\n\t\tdetail: {\n\t\t\tmessage: \"clicked\",\n\t\t\ttime: new Date(),\n\t\t},\n\t\tbubbles: true,\n\t\tcancelable: true\n\t}\n))})();");
                    // A title passed in the intent wins over the page's own title.
                    if (TextUtils.isEmpty(title)){
                        mTvTitle.setText(view.getTitle());
                    }else{
                        mTvTitle.setText(title);
                    }
                }
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Both http and https urls start with http and stay in the WebView. Any other
                // scheme is opened with ACTION_VIEW if some app can handle it, or a toast says no
                // app is installed. Returning true keeps the WebView from loading it.
                if (url.startsWith("http")) {
                    return false;
                }else{
                    Uri uri = Uri.parse(url);
                    PackageManager pm = getPackageManager();
                    Intent intent = new Intent(Intent.ACTION_VIEW).setData(uri);
                    if (intent.resolveActivity(pm) != null) {
                        startActivity(intent);
                    }else{
                        showToast("未安装该应用");
                    }
                    return true;
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {  // 载入界面的进度百分比
                // Progress from 0 to 100 goes to both the activity's window progress and the
                // page's progress bar.
                WebActivity.this.setProgress(newProgress);
                mPbWebView.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                LogUtil.e("message="+consoleMessage.message());
                LogUtil.e("lineNumber="+consoleMessage.lineNumber());
                return super.onConsoleMessage(consoleMessage);
            }
        });
        //绑定JS桥
        webView.addJavascriptInterface(new JsBridge(), "mxz");
        // The right button is shown only for the title 详情, and a cet page hides it again even
        // then, because that check runs later.
        if ("详情".equals(title)) {
            mAbar.setRightLayoutVisible(true);
        }else{
            mAbar.setRightLayoutVisible(false);
        }
        // Opening the score, lesson or system page stores the matching read flag.
        if ("score".equals(name)) {
            app.setShareData("remind_score_is_read", true);
        }
        if ("lesson".equals(name)) {
            app.setShareData("remind_lesson_is_read", true);
        }
        if ("cet".equals(name)) {
            mAbar.setRightLayoutVisible(false);
        }
        if ("system".equals(name)) {
            app.setShareData("msg_is_read", true);
        }
        //清除所有推送消息提示
        JPushInterface.clearAllNotifications(getApplicationContext());
    }

    public void loadInitialUrl(){
        webView.loadUrl(url);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void onBackPressed() {
        // Back steps through the WebView's history before leaving the activity.
        if (webView.canGoBack()) {
            webView.goBack();
        }else{
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * js桥
     */
    class JsBridge{
        /**
         * 退出本页
         */
        @JavascriptInterface
        public void exit(){
            // Page JavaScript calls this as mxz.exit, and the injected AlipayJSBridge uses it for
            // exitApp.
            finish();
        }
        /**
         * 调整web标题
         */
        @JavascriptInterface
        public void setWebTitle(String title) {
            // JavaScript interface calls arrive off the main thread, so the title is posted to
            // titleHandler rather than set on the TextView here.
            Message message = new Message();
            message.obj = title;
            message.what = 200;
            titleHandler.sendMessage(message);;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 220 for request 2 carries the url returned by SchoolsActivity, which replaces url
        // and is loaded.
        if (220 == resultCode) {
            if (2 == requestCode) {
                url = data.getStringExtra("url");
                webView.loadUrl(url);
            }
        }
    }
}
