package cc.bradetix.mengxiaozhuapp.callback;

import android.text.TextUtils;

import org.xutils.ex.HttpException;

/**
 * Answer of one request made through ServerApi: the body on success, or the failure cause. It is
 * both a LoadCallback and a ResultCallback, so ServerApi hands it to RequestCallback or
 * NetworkCallback as it is. A cached body arrives at onCache, an error answer's body at
 * onFailure(String).
 */
public interface HttpCallback extends LoadCallback, ResultCallback {
    void onSuccess(String result);

    default void onError(Throwable ex) {
        onFailure(ex);
    }

    default void onFailure(Throwable ex) {
    }

    default void onFailure(String result) {
    }

    default void onCache(String result) {
    }

    @Override
    default void onLoaded(String data) {
        onSuccess(data);
    }

    @Override
    default void onFailed(Throwable e) {
        if (e instanceof HttpException && !TextUtils.isEmpty(((HttpException) e).getResult())) {
            onFailure(((HttpException) e).getResult());
        }
        onError(e);
    }

    @Override
    default void onResult(String msg) {
        onSuccess(msg);
    }

    @Override
    default void onWarning(String msg) {
        onCache(msg);
    }
}
