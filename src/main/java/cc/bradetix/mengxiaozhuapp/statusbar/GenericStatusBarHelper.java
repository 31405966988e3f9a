/*
 * Turns dark status bar icons on or off by setting or clearing SYSTEM_UI_FLAG_LIGHT_STATUS_BAR on
 * the decor view while keeping its other flags. Below API 23, where that flag doesn't exist, it
 * changes nothing and returns false; otherwise it returns true.
 */
package cc.bradetix.mengxiaozhuapp.statusbar;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * 其他Android 6.0以上系统状态栏
 */
public class GenericStatusBarHelper {
    public boolean setDarkIcon(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT < 23) {
            return false;
        }
        View decorView = activity.getWindow().getDecorView();
        int flags = decorView.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
        return true;
    }
}
