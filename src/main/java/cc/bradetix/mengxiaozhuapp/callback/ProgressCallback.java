/*
 * Listener with a start signal and integer percentage updates for ongoing work.
 */
package cc.bradetix.mengxiaozhuapp.callback;

public interface ProgressCallback {
    void onStart();
    void onProgress(int percentage);
}
