/*
 * Swaps a WebView page for its fullscreen video. The WebView calls onShowCustomView with the video
 * view, which goes into videoLayout while the page is hidden, and onHideCustomView undoes this. A
 * non-null videoView is the only fullscreen state: isVideoFullscreen and onBackPressed read it,
 * and the listener hears each switch.
 */
package cc.bradetix.mengxiaozhuapp.webview;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows a page's fullscreen video in the video layout in place of the non-video layout, and puts
 * the page back when the video leaves fullscreen or Back is pressed.
 */
public class VideoChromeClient extends WebChromeClient {

    /**
     * Told when a video enters (true) or leaves (false) fullscreen.
     */
    public interface FullscreenListener {
        void onFullscreenToggled(boolean expand);
    }

    private final View nonVideoLayout;
    private final ViewGroup videoLayout;
    private final View loadingView;
    private final WebView webView;
    private View videoView;
    private CustomViewCallback videoCallback;
    private FullscreenListener fullscreenListener;

    public VideoChromeClient(View nonVideoLayout, ViewGroup videoLayout, View loadingView, WebView webView) {
        this.nonVideoLayout = nonVideoLayout;
        this.videoLayout = videoLayout;
        this.loadingView = loadingView;
        this.webView = webView;
    }

    public void setFullscreenListener(FullscreenListener fullscreenListener) {
        this.fullscreenListener = fullscreenListener;
    }

    public boolean isVideoFullscreen() {
        return videoView != null;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // Only one video at a time: a second request while one is shown is turned down at once by
        // telling its callback that it is hidden.
        if (videoView != null) {
            callback.onCustomViewHidden();
            return;
        }
        videoView = view;
        videoCallback = callback;
        nonVideoLayout.setVisibility(View.INVISIBLE);
        videoLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        videoLayout.setVisibility(View.VISIBLE);
        if (fullscreenListener != null) {
            fullscreenListener.onFullscreenToggled(true);
        }
    }

    @Override
    public void onHideCustomView() {
        // There is nothing to undo unless a video is shown, so a second hide, or Back with no
        // video, does nothing.
        if (videoView == null) {
            return;
        }
        videoLayout.setVisibility(View.INVISIBLE);
        videoLayout.removeView(videoView);
        nonVideoLayout.setVisibility(View.VISIBLE);
        // videoView is cleared before the callback and listener run, so both already see
        // isVideoFullscreen as false.
        videoView = null;
        if (videoCallback != null) {
            videoCallback.onCustomViewHidden();
            videoCallback = null;
        }
        // Focus goes back to the page so that key input reaches the WebView again after the video
        // view is removed.
        webView.requestFocus();
        if (fullscreenListener != null) {
            fullscreenListener.onFullscreenToggled(false);
        }
    }

    @Override
    public View getVideoLoadingProgressView() {
        // Without a loading view of its own, the WebView's default progress view is used.
        if (loadingView == null) {
            return super.getVideoLoadingProgressView();
        }
        loadingView.setVisibility(View.VISIBLE);
        return loadingView;
    }

    /**
     * Leaves fullscreen video if one is shown. Returns whether Back was used up that way.
     */
    public boolean onBackPressed() {
        if (isVideoFullscreen()) {
            onHideCustomView();
            return true;
        }
        return false;
    }
}
