package cc.bradetix.mengxiaozhuapp.http;

import cc.bradetix.mengxiaozhuapp.callback.LoadCallback;

/**
 * The body of a request, or its failure cause.
 */
public abstract class ResultCallback implements LoadCallback {
    public abstract void onSuccess(String result);

    public abstract void onFailure(Throwable throwable);

    @Override
    public void onLoaded(String data) {
        onSuccess(data);
    }

    @Override
    public void onFailed(Throwable e) {
        onFailure(e);
    }
}
