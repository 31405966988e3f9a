/*
 * Same flow as NetworkCallback without a cache. xUtils calls onSuccess or onError, which only
 * record the body or failure. It then calls onFinished, which dismisses the loading dialog and
 * calls exactly one of LoadCallback.onLoaded or onFailed.
 */
package cc.bradetix.mengxiaozhuapp.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import cc.bradetix.mengxiaozhuapp.App;
import cc.bradetix.mengxiaozhuapp.callback.LoadCallback;
import cc.bradetix.mengxiaozhuapp.dialog.LoadingDialog;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;

public class RequestCallback implements Callback.CommonCallback<String> {

    private String result;

    private Throwable error;

    private RequestParams params;

    private LoadCallback callback;

    private LoadingDialog progressDialog;

    private boolean showErrorToast;

    /**
     * Defaults: no loading dialog and error toasts shown; only the boolean forms can turn toasts
     * off.
     */
    public RequestCallback(LoadCallback callback, RequestParams params) {
        this(callback, params, null);
    }

    public RequestCallback(LoadCallback callback, RequestParams params, LoadingDialog progressDialog) {
        this(callback, params, progressDialog, true);
    }

    public RequestCallback(LoadCallback callback, RequestParams params, boolean showErrorToast) {
        this(callback, params, null, showErrorToast);
    }

    public RequestCallback(LoadCallback callback, RequestParams params, LoadingDialog progressDialog, boolean showErrorToast) {
        this.params = params;
        this.callback = callback;
        this.progressDialog = progressDialog;
        this.showErrorToast = showErrorToast;
    }

    @Override
    public void onCancelled(Callback.CancelledException arg0) {
    }

    @Override
    public void onError(Throwable error, boolean arg1) {
        // Only records the failure; the caller hears of it in onFinished.
        this.error = error;
    }

    @Override
    public void onFinished() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // A body counts only if it is non-empty with no recorded error; an empty or null body
        // falls to the failure path.
        if (!TextUtils.isEmpty(result) && error == null) {
            callback.onLoaded(result);
        } else {
            // An empty body comes with no error: one is made, so the callback always gets a cause.
            if (error == null) {
                error = new IllegalStateException("empty body from " + params.getUri());
            }
            // Toasts use the application's base context, so they need no activity. The offline and
            // timeout toasts can both appear.
            if (showErrorToast) {
                Context context = App.getInstance().getBaseContext();
                if (!AppUtils.isNetworkAvailable(context)) {
                   Toast.makeText(context, "无法连接互联网，请检查网络设置", Toast.LENGTH_LONG).show(); 
                }
                // Timeout is recognised by the class name appearing in the error's toString().
                if (error.toString().contains("SocketTimeoutException")) {
                    Toast.makeText(context, "请求超时", Toast.LENGTH_LONG).show();
                }
            }
            LogUtil.e("error source=" + params.getUri());
            LogUtil.e("error =" + error.toString());
            callback.onFailed(error);
        }
    }

    @Override
    public void onSuccess(String result) {
        this.result = result;
        // Clears any earlier error so the body is delivered.
        this.error = null;
    }

}
