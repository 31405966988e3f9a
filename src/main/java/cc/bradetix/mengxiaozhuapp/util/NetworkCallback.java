/*
 * Adapts an xUtils cache-aware request to ResultCallback. xUtils reports through onCache,
 * onSuccess or onError and then onFinished; the first three only record state in fields.
 * onFinished dismisses the loading dialog and delivers exactly one of onResult or onError.
 */
package cc.bradetix.mengxiaozhuapp.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import cc.bradetix.mengxiaozhuapp.App;
import cc.bradetix.mengxiaozhuapp.callback.ResultCallback;
import cc.bradetix.mengxiaozhuapp.dialog.LoadingDialog;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;

public class NetworkCallback implements Callback.CacheCallback<String> {

    private String result;
    private String cachedResult;
    private Throwable error;
    private ResultCallback callback;
    private LoadingDialog progressDialog;
    private boolean useCache;
    private boolean showErrorToast;
    private RequestParams params;

    /**
     * Defaults: no loading dialog, cache not trusted, and error toasts shown.
     */
    public NetworkCallback(ResultCallback callback, RequestParams params) {
        this(callback, params, false);
    }

    public NetworkCallback(ResultCallback callback, RequestParams params, boolean useCache) {
        this(callback, params, null, useCache, true);
    }

    public NetworkCallback(ResultCallback callback, RequestParams params, LoadingDialog progressDialog) {
        this(callback, params, progressDialog, true);
    }

    public NetworkCallback(ResultCallback callback, RequestParams params, LoadingDialog progressDialog, boolean showErrorToast) {
        this(callback, params, progressDialog, false, showErrorToast);
    }

    public NetworkCallback(ResultCallback callback, RequestParams params, LoadingDialog progressDialog, boolean useCache,
                           boolean showErrorToast) {
        this.callback = callback;
        this.progressDialog = progressDialog;
        this.useCache = useCache;
        this.showErrorToast = showErrorToast;
        this.params = params;
    }

    @Override
    public boolean onCache(String result) {
        // The cached body goes to onWarning at once, and the returned useCache tells xUtils
        // whether to trust it in place of the network answer.
        this.cachedResult = result;
        callback.onWarning(cachedResult);
        return this.useCache;
    }

    @Override
    public void onCancelled(Callback.CancelledException arg0) {
    }

    @Override
    public void onError(Throwable error, boolean arg1) {
        this.error = error;
        // A failure drops any cached body recorded before it.
        this.cachedResult = null;
    }

    @Override
    public void onFinished() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // Success needs a non-empty body and no recorded error. onSuccess clears error, so a later
        // success outranks an earlier failure.
        if (!TextUtils.isEmpty(result) && error == null) {
            callback.onResult(result);
        } else {
            // An empty body comes with no error: one is made, so the callback always gets a cause.
            if (error == null) {
                error = new IllegalStateException("empty body from " + params.getUri());
            }
            // Both toasts can show together. The timeout check matches the class name inside
            // toString(), so a wrapped timeout whose text includes that name also counts.
            if (showErrorToast) {
                Context context = App.getInstance().getBaseContext();
                if (!AppUtils.isNetworkAvailable(context)) {
                    Toast.makeText(context, "无法连接互联网，请检查网络设置", Toast.LENGTH_LONG).show();
                }
                if (error.toString().contains("SocketTimeoutException")) {
                    Toast.makeText(context, "请求超时", Toast.LENGTH_LONG).show();
                }
            }
            LogUtil.e("error source=" + params.getUri());
            LogUtil.e("error =" + error.toString());
            // The request URI is logged first so each failure can be matched to its endpoint.
            callback.onError(error);
        }
    }

    @Override
    public void onSuccess(String result) {
        this.result = result;
        this.error = null;
    }
}
