package cc.bradetix.mengxiaozhuapp.callback;

/**
 * The body of a request, or its failure cause.
 */
public interface RequestCallback extends LoadCallback {
    void onSuccess(String response);

    void onError(Throwable error);

    @Override
    default void onLoaded(String data) {
        onSuccess(data);
    }

    @Override
    default void onFailed(Throwable e) {
        onError(e);
    }
}
