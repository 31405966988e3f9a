package cc.bradetix.mengxiaozhuapp.callback;

/**
 * The action a dialog's confirm button runs.
 */
public interface ActionCallback {
    void onAction();
}
