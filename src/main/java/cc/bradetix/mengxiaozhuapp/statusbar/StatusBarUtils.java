/*
 * Finds a working dark-icon strategy on API 19 and above by trying the MIUI, Flyme and generic
 * helpers in that order. It returns a code for the first helper that succeeds: 1, 2 or 3, or 0
 * when none succeeds or the API level is lower. setStatusBarStyle replays a saved code against
 * just that helper with dark icons turned on.
 */
package cc.bradetix.mengxiaozhuapp.statusbar;

import android.app.Activity;
import android.os.Build;

public class StatusBarUtils {

    /**
     * 状态栏黑色文字图标，适配4.4以上版本的MIUI、Flyme和其他Android
     *
     * @param activity
     */
    public static int setDarkStatusBar(Activity activity, boolean dark) {
        int result = 0;
        // Below API 19 no helper is tried and the result stays 0.
        if (Build.VERSION.SDK_INT >= 19) {
            if (new MiuiStatusBarHelper().setDarkIcon(activity, dark)) {
                result = 1;
            } else if (new MeizuStatusBarHelper().setDarkIcon(activity, dark)) {
                result = 2;
            } else if (new GenericStatusBarHelper().setDarkIcon(activity, dark)) {
                // The generic helper is reached only after both vendor helpers report failure.
                result = 3;
            }
        }
        return result;
    }

    /**
     * 根据状态栏类型设置状态栏样式
     *
     * @param activity
     */
    public static void setStatusBarStyle(Activity activity, int type) {
        //1:MIUI, 2:Flyme, 3:其他
        applyStatusBarStyle(activity, type, true);
    }

    /**
     * A type other than 1, 2 or 3, such as the 0 returned on failure, does nothing.
     */
    private static void applyStatusBarStyle(Activity activity, int type, boolean isDark) {
        //1:MIUI, 2:Flyme, 3:其他
        if (type == 1) {
            new MiuiStatusBarHelper().setDarkIcon(activity, isDark);
        } else if (type == 2) {
            new MeizuStatusBarHelper().setDarkIcon(activity, isDark);
        } else if (type == 3) {
            new GenericStatusBarHelper().setDarkIcon(activity, isDark);
        }
    }

}
