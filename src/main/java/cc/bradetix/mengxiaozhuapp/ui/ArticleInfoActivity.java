/*
 * Shows one article in a WebView and lets the user collect it, cancel the collection and post a
 * comment on it. onCreate configures the WebView and its video client, reads the saved token and
 * calls loadArticle, whose callback passes the title and HTML body to showArticle. showArticle
 * cleans the body with jsoup and wraps it in a page whose script reports image and link taps back
 * through ArticleBridge. The token field is reread on every resume and after the login started for
 * a comment, and it decides the endpoint used to load the article and whether collect or comment
 * actions go to login. collectState mirrors the server's collected flag (0 collected, 1 not) and
 * picks collect or cancel on each tap.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.bradetix.mengxiaozhuapp.R;
import cc.bradetix.mengxiaozhuapp.callback.HttpCallback;
import cc.bradetix.mengxiaozhuapp.model.News;
import cc.bradetix.mengxiaozhuapp.model.NewsDetails;
import cc.bradetix.mengxiaozhuapp.model.ResultBoo;
import cc.bradetix.mengxiaozhuapp.webview.VideoChromeClient;
import cc.bradetix.mengxiaozhuapp.webview.VideoEnabledWebView;
import cc.bradetix.mengxiaozhuapp.widget.CommonActionBar;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.safety.Whitelist;
import org.jsoup.select.Elements;
import org.xutils.common.util.LogUtil;

public class ArticleInfoActivity extends BaseActivity {

  /**
   * Read from the "id" extra in initViews, defaulting to 0, and sent with every request made here.
   */
  int articleId;
  @BindView(R.id.wv_activity_article_info) VideoEnabledWebView mWvArticleInfo;
  @BindView(R.id.bar_activity_article_info) CommonActionBar mCommonActionBar;
  @BindView(R.id.img_activity_article_info_collect) ImageView mIvCollect;
  @BindView(R.id.et_activity_article_info_comment) EditText mEtComment;

  String token;
  private VideoChromeClient videoClient;
  /**
   * 1 means not collected and 0 means collected, matching the icons set in collectOperate and
   * loadArticle; starts at 1 until a logged-in load reports otherwise.
   */
  int collectState = 1;

  /**
   * Keeps every navigation inside the same WebView: the URL is loaded here and returning true
   * stops the system from handling it.
   */
  private class ArticleWebViewClient extends WebViewClient {
    @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
      view.loadUrl(url);
      return true;
    }
  }

  /**
   * Receives the page script's WebViewBridge.send messages: "preview" opens the gallery on the
   * tapped image, "link" opens the link in WebActivity.
   */
  class ArticleBridge {
    @JavascriptInterface public void send(String json) {
      try {
        JSONObject message = new JSONObject(json);
        if ("preview".equals(message.optString("action"))) {
          JSONArray data = message.getJSONArray("data");
          ArrayList<String> imgUrls = new ArrayList<>();
          // optString turns each array entry into a string, so non-string entries become text
          // rather than failing the loop.
          for (int i = 0; i < data.length(); i++) {
            imgUrls.add(data.optString(i));
          }
          Intent intent = new Intent(ArticleInfoActivity.this, ImageGalleryActivity.class);
          intent.putStringArrayListExtra("imgUrls", imgUrls);
          // indexOf gives -1 when the tapped image's URL is not among the collected srcs, and that
          // -1 is passed as the position.
          intent.putExtra("position", imgUrls.indexOf(message.optString("current")));
          startActivity(intent);
        } else if ("link".equals(message.optString("action"))) {
          Intent intent = new Intent(ArticleInfoActivity.this, WebActivity.class);
          intent.putExtra("url", message.optString("link"));
          intent.putExtra("name", "");
          startActivity(intent);
        }
      } catch (JSONException e) {
        LogUtil.e(e.toString());
      }
    }
  }

  /**
   * Starts from jsoup's relaxed list and adds section and iframe, style and class on every tag,
   * and the img data attributes that the page script reads to size and load images. Iframe src is
   * limited to http and https.
   */
  private static Whitelist articleWhitelist() {
    return Whitelist.relaxed()
        .addTags("section", "iframe")
        .addAttributes(":all", "style", "class")
        .addAttributes("img", "data-src", "data-w", "data-ratio")
        .addAttributes("iframe", "src", "width", "height", "frameborder", "allowfullscreen")
        .addProtocols("iframe", "src", "http", "https");
  }

  private void showArticle(String title, String text) {
    Document document = Jsoup.parse(text);
    // Each iframe's data-src is copied into src before cleaning, because the whitelist keeps no
    // data-src on iframes and clean would otherwise drop it.
    Elements iframes = document.select("iframe");
    for (int i = 0; i < iframes.size(); i++) {
      Element iframe = iframes.get(i);
      iframe.attr("src", iframe.attr("data-src"));
    }
    // Only the body's inner HTML is cleaned, so anything in the article's own head is discarded.
    String result = Jsoup.clean(document.body().html(), articleWhitelist());
    LogUtil.e("result=" + result);
    // The title is HTML-encoded before going into both the title tag and the heading so it cannot
    // break the markup; a null title becomes an empty string there.
    String encodedTitle = title == null ? "" : TextUtils.htmlEncode(title);
    // The script sizes each img that has data-src: its width is the smaller of data-w and its
    // nearest parent's content width, walking up past ancestors whose content width is not
    // positive and subtracting their horizontal padding, margin and border. Example: data-w 1080
    // inside a 360px-wide parent with no padding gives width 360, capped again at 100%. Images
    // with data-src but no positive data-ratio are hidden. Taps on an img send "preview" with
    // every image src, and taps on a link or a link's direct child send "link" after preventing
    // navigation; on load, player controls inside iframes are hidden where access is allowed.
    String html =
        "<html>\n"
            + "        <head>\n"
            + "            <title>"
            + encodedTitle
            + "</title>\n"
            + "            <style>                \n"
            + "                #imgCover {\n"
            + "                    position: fixed; background: rgba(0,0,0,.5);\n"
            + "                    top: 0; left: 0; right: 0; bottom: 0; z-index: 99999;\n"
            + "                }\n"
            + "                #currentImg {\n"
            + "                    position: absolute; top: 45%; left: 50%;width: 100%;\n"
            + "                    transform: translate(-50%, -50%);\n"
            + "                }\n"
            + "            </style>\n"
            + "        </head>\n"
            + "        <body>\n"
            + "            <h3>"
            + encodedTitle
            + "</h3>\n"
            + "            <!--文章内容-->\n"
            + "            <div>"
            + result
            + "</div>\n"
            + "            <script>\n"
            + "                if(typeof getComputedStyle===\"undefined\"){"
            + "if(document.body.currentStyle){"
            + "window.getComputedStyle=function(el){return el.currentStyle}}else{window.getComputedStyle={}}}"
            + "var occupyImg=function(){var images=document.getElementsByTagName(\"img\");var length=images.length;"
            + "var max_width=window.innerWidth;for(var i=0;i<length;i++){"
            + "var src_=images[i].getAttribute(\"data-src\");if(!src_){continue}"
            + "var width_=1*images[i].getAttribute(\"data-w\");var ratio_=1*images[i].getAttribute(\"data-ratio\");"
            + "var height=100;if(ratio_&&ratio_>0){var img_style=getComputedStyle(images[i]);"
            + "var init_width=images[i].style.width;if(init_width){images[i].setAttribute(\"_width\",init_width);"
            + "if(init_width!=\"auto\"){width_=parseFloat(img_style.width)}}"
            + "var parent_width=0;var parent=images[i].parentNode;var outerWidth=0;"
            + "while(true){var parent_style=getComputedStyle(parent);if(!parent||!parent_style){break}"
            + "parent_width=parent.clientWidth-parseFloat(parent_style.paddingLeft)-parseFloat(parent_style.paddingRight)-outerWidth;"
            + "if(parent_width>0){break}"
            + "outerWidth+=parseFloat(parent_style.paddingLeft)+parseFloat(parent_style.paddingRight)"
            + "+parseFloat(parent_style.marginLeft)+parseFloat(parent_style.marginRight)"
            + "+parseFloat(parent_style.borderLeftWidth)+parseFloat(parent_style.borderRightWidth);"
            + "parent=parent.parentNode}"
            + "parent_width=parent_width||max_width;var width=width_>parent_width?parent_width:width_;"
            + "var img_padding_border=parseFloat(img_style.paddingLeft)+parseFloat(img_style.paddingRight)"
            + "+parseFloat(img_style.borderLeftWidth)+parseFloat(img_style.borderRightWidth);"
            + "var img_padding_border_top_bottom=parseFloat(img_style.paddingTop)+parseFloat(img_style.paddingBottom)"
            + "+parseFloat(img_style.borderTopWidth)+parseFloat(img_style.borderBottomWidth);"
            + "height=(width-img_padding_border)*ratio_+img_padding_border_top_bottom;"
            + "images[i].style.cssText+=\"width: \"+width+\"px !important; max-width: 100% !important\";"
            + "images[i].src=src_}else{images[i].style.cssText+=\"visibility: hidden !important;\"}}};"
            + "var scaleImg=function(e){if(e.target.nodeName===\"IMG\"){var currentUrl=e.target.currentSrc;"
            + "var images=document.getElementsByTagName(\"img\");var len=images.length;var srcs=[];"
            + "for(var i=0;i<len;i++){srcs.push(images[i].src)}"
            + "WebViewBridge.send(JSON.stringify({action:\"preview\",data:srcs,current:currentUrl}))}"
            + "else{if(e.target.nodeName===\"A\"||e.target.parentNode.nodeName===\"A\"){e.preventDefault();"
            + "var link=e.target.href||e.target.parentNode.href;"
            + "WebViewBridge.send(JSON.stringify({action:\"link\",link:link}))}}};"
            + "document.body.addEventListener(\"click\",scaleImg,false);"
            + "if(document.addEventListener){document.addEventListener(\"DOMContentLoaded\",function(){occupyImg()})}"
            + "else{document.onreadystatechange=function(){if(document.readyState===\"complete\"){occupyImg()}}}"
            + "window.onload=function(){var iframes=document.getElementsByTagName(\"iframe\");var iframeLen=iframes.length;"
            + "for(var j=0;j<iframeLen;j++){try{var dom=iframes[j].contentWindow.document;"
            + "var text=dom.getElementsByClassName(\"tvp_overlay_play\")[0];"
            + "var control=dom.getElementsByClassName(\"tvp_controls\")[0];"
            + "var timePanel=dom.getElementsByClassName(\"tvp_time_panel\")[0];"
            + "var timeRail=dom.getElementsByClassName(\"tvp_time_rail\")[0];"
            + "var fullScreen=dom.getElementsByClassName(\"tvp_fullscreen_button\")[0];"
            + "if(text){text.style.display=\"none\"}if(control){control.style.bottom=0}"
            + "if(timePanel){timePanel.style.display=\"none\"}if(timeRail){timeRail.style.display=\"none\"}"
            + "if(fullScreen){fullScreen.style.display=\"none\"}}catch(e){}}};"
            + "            </script>\n"
            + "        </body>\n"
            + "        </html>\n";
    // With a null base URL, the page's resources rely on the absolute http or https URLs the
    // whitelist keeps.
    mWvArticleInfo.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    // The action bar gets the raw title, which may be null, not the encoded one.
    mCommonActionBar.setCenterStr(title);
  }

  @Override public int getLayoutId() {
    return R.layout.activity_article_info;
  }

  public void initViews() {
    // 0 is used when the intent carries no id.
    articleId = getIntent().getIntExtra("id", 0);
    LogUtil.e(String.valueOf(articleId));
    View nonVideo = findViewById(R.id.nonVideoLayout);
    ViewGroup video = (ViewGroup) findViewById(R.id.videoLayout);
    View loading = getLayoutInflater().inflate(R.layout.view_loading_video, null);
    // onProgressChanged is overridden empty so page progress causes no action here; the other
    // views are handed to the client for showing video in fullscreen.
    videoClient =
        new VideoChromeClient(nonVideo, video, loading, mWvArticleInfo) {
          @Override public void onProgressChanged(WebView view, int progress) {}
        };
    videoClient.setFullscreenListener(new VideoChromeClient.FullscreenListener() {
      @Override public void onFullscreenToggled(boolean expand) {
        // Entering fullscreen sets the fullscreen and keep-screen-on flags and dims system bars on
        // API 14 and above; leaving clears both flags and restores visible system UI.
        if (expand) {
          WindowManager.LayoutParams attrs = getWindow().getAttributes();
          attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
          attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
          getWindow().setAttributes(attrs);
          if (Build.VERSION.SDK_INT >= 14) {
            //noinspection all
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
          }
        } else {
          WindowManager.LayoutParams attrs = getWindow().getAttributes();
          attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
          attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
          getWindow().setAttributes(attrs);
          if (Build.VERSION.SDK_INT >= 14) {
            //noinspection all
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
          }
        }
      }
    });
    mWvArticleInfo.setWebChromeClient(videoClient);
    mWvArticleInfo.setWebViewClient(new ArticleWebViewClient());
    mWvArticleInfo.getSettings().setJavaScriptEnabled(true);
    mWvArticleInfo.getSettings().setLoadWithOverviewMode(true);
    // The name "WebViewBridge" must match the object the page script in showArticle calls;
    // JavaScript must be enabled for that script to run.
    mWvArticleInfo.addJavascriptInterface(new ArticleBridge(), "WebViewBridge");
    mEtComment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the Done action is handled: without a token it opens login for request code 111 and
        // leaves the event unconsumed; with a token it sends the comment and consumes the event.
        // Other actions return false for default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
          if (TextUtils.isEmpty(token)) {
            Intent intent = new Intent(ArticleInfoActivity.this, LoginActivity.class);
            startActivityForResult(intent, 111);
          } else {
            sendComment();
            return true;
          }
        }
        return false;
      }
    });
  }

  @OnClick(R.id.img_activity_article_info_collect) void collectOperate() {
    // Without a token it opens login without waiting for a result; the token is picked up again in
    // onResume.
    if (TextUtils.isEmpty(token)) {
      showToast("请先登陆");
      startActivity(new Intent(this, LoginActivity.class));
    } else if (collectState == 1) {
      // collectState changes only when the server answers with a true data flag; errors and false
      // answers leave the icon and state as they were.
      getDataManager().getHttpApi().collect(articleId, token, deviceId, new HttpCallback() {
        @Override public void onSuccess(String json) {
          LogUtil.e("收藏了吗？" + "==" + json);
          ResultBoo resultBoo = gson.fromJson(json, ResultBoo.class);
          if (resultBoo.isData()) {
            mIvCollect.setImageResource(R.mipmap.img_collected);
            collectState = 0;
          }
        }

        @Override public void onError(Throwable ex) {
        }
      });
    } else {
      getDataManager().getHttpApi().cancelCollect(articleId, token, deviceId, new HttpCallback() {
        @Override public void onSuccess(String json) {
          LogUtil.e("取消收藏了吗？" + "==" + json);
          ResultBoo resultBoo = gson.fromJson(json, ResultBoo.class);
          if (resultBoo.isData()) {
            mIvCollect.setImageResource(R.mipmap.img_collect);
            collectState = 1;
          }
        }

        @Override public void onError(Throwable ex) {
        }
      });
    }
  }

  @OnClick(R.id.iv_article_share) void share() {
  }

  public void sendComment() {
    String text = mEtComment.getText().toString();
    // The text is not trimmed, so whitespace-only input passes this check and is posted.
    if (TextUtils.isEmpty(text)) {
      showToast("评论内容不能为空");
    } else {
      // The reply is only logged; the field is not cleared and no message is shown on success or
      // failure.
      getDataManager().getHttpApi().postComment(articleId, text, token, deviceId, new HttpCallback() {
        @Override public void onSuccess(String json) {
          LogUtil.e("发表了=" + json);
        }

        @Override public void onError(Throwable ex) {
        }
      });
    }
  }

  public void loadArticle() {
    // The token picks the endpoint: without one, getNewsDetails loads the article with no
    // collected state; with one, getNews also returns the collected flag.
    if (TextUtils.isEmpty(token)) {
      getDataManager().getHttpApi().getNewsDetails(articleId, deviceId, new HttpCallback() {
        @Override public void onSuccess(String json) {
          NewsDetails newsDetails = gson.fromJson(json, NewsDetails.class);
          // A non-zero code is only logged and nothing is shown to the user.
          if (newsDetails.getCode() != 0) {
            LogUtil.e("code=" + String.valueOf(newsDetails.getCode()));
          } else {
            showArticle(newsDetails.getData().getTitle(), newsDetails.getData().getText());
          }
        }

        @Override public void onError(Throwable ex) {
          LogUtil.e(ex.toString());
        }
      });
    } else {
      getDataManager().getHttpApi().getNews(articleId, token, deviceId, new HttpCallback() {
        @Override public void onSuccess(String json) {
          LogUtil.e("article=" + json);
          News news = gson.fromJson(json, News.class);
          if (news.getCode() != 0) {
            LogUtil.e("code=" + String.valueOf(news.getCode()));
          } else {
            showArticle(news.getData().getTitle(), news.getData().getText());
            // Any value other than 0 shows the not-collected icon, though collectState keeps the
            // server's value.
            collectState = news.getData().getCollected();
            if (collectState == 0) {
              mIvCollect.setImageResource(R.mipmap.img_collected);
            } else {
              mIvCollect.setImageResource(R.mipmap.img_collect);
            }
          }
        }

        @Override public void onError(Throwable ex) {
          LogUtil.e(ex.toString());
          showToast("加载失败");
        }
      });
    }
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Runs when the login started from the comment box returns request code 111 with result code
    // 200; the new token is read first, then the pending comment is sent.
    if (requestCode == 111 && resultCode == 200){
      token = getDataManager().getString("token");
      sendComment();
    }
  }

  @Override public void onBackPressed() {
    // The video client handles back first; otherwise the WebView goes back in its history, and the
    // activity closes only when there is none.
    if (!videoClient.onBackPressed()) {
      if (mWvArticleInfo.canGoBack()) {
        mWvArticleInfo.goBack();
      } else {
        super.onBackPressed();
      }
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // initViews comes first so the WebView and bridge are set up before loadArticle can render;
    // the token must be read before loadArticle because it selects the endpoint.
    initViews();
    token = getDataManager().getString("token");
    loadArticle();
  }

  @Override protected void onResume() {
    super.onResume();
    // Rereading the token here lets a login finished in another screen apply to the next collect
    // or comment action.
    token = getDataManager().getString("token");
  }
}
