/*
 * Listener with three outcomes: an error Throwable, a result message, or a warning message.
 */
package cc.bradetix.mengxiaozhuapp.callback;

public interface ResultCallback {
    void onError(Throwable error);
    void onResult(String msg);
    void onWarning(String msg);
}
