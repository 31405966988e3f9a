/*
 * Turns dark status-bar icons on or off on Flyme builds. It reads a hidden flag constant and a
 * hidden flags field from WindowManager.LayoutParams through reflection, sets or clears that bit
 * in the window's params, and applies the params again. It returns false when the window is null
 * or any reflective step throws, so callers can fall through to another strategy.
 */
package cc.bradetix.mengxiaozhuapp.statusbar;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;

/**
 * Android魅族flyme系统状态栏
 */
public class MeizuStatusBarHelper {
    public boolean setDarkIcon(Activity activity, boolean dark) {
        boolean result = false;
        Window window = activity.getWindow();
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The flag is a static field, so getInt takes null in place of an instance.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // Editing lp has no visible effect until setAttributes hands the changed params
                // back to the window.
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
