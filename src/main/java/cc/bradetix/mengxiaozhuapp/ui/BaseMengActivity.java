package cc.bradetix.mengxiaozhuapp.ui;

import android.view.View;

/**
 * Base of the screens whose layout holds the status-bar strip view_status_bar. Subclasses call
 * their own initViews/initData/refreshUi from onCreate.
 */
public abstract class BaseMengActivity extends BaseActivity {

    public View mViewStatusBar;
    public boolean finishAnimationEnabled = true;
    /** When the screen was created, in epoch millis (for the time-taken of usage events). */
    public long pageStartTime = System.currentTimeMillis();

    public void initViews() {
    }

    public void initData() {
    }

    public void refreshUi() {
    }

    public void showMessage(String msg) {
        showToast(msg);
    }

    public int getStatusBarHeight() {
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /** Height of the navigation bar in px, 0 when the device has none. */
    public int getNavigationHeight() {
        int resourceId = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
    }

    @Override
    public void finish() {
        super.finish();
        if (!finishAnimationEnabled) {
            overridePendingTransition(0, 0);
        }
    }
}
