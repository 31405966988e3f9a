/*
 * Reports a load's outcome: the loaded text on success, or the Throwable on failure.
 */
package cc.bradetix.mengxiaozhuapp.callback;

public interface LoadCallback {
    void onLoaded(String data);
    void onFailed(Throwable e);
}
