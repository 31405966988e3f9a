package cc.bradetix.mengxiaozhuapp.callback;

/**
 * Answer of one request made through ServerApi, for callers that take the body as onSuccess or
 * onResponse and the failure as onError or onFailure.
 */
public interface HttpCallback2 extends LoadCallback {
    default void onSuccess(String result) {
        onResponse(result);
    }

    default void onResponse(String result) {
    }

    default void onError(Throwable ex) {
        onFailure(ex);
    }

    default void onFailure(Throwable ex) {
    }

    @Override
    default void onLoaded(String data) {
        onSuccess(data);
    }

    @Override
    default void onFailed(Throwable e) {
        onError(e);
    }
}
