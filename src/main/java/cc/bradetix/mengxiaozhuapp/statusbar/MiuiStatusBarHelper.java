/*
 * Turns dark status-bar icons on or off on MIUI builds. It loads a vendor LayoutParams class by
 * name, reads its dark-mode flag constant, and calls the window's setExtraFlags method through
 * reflection. A missing class, field or method is caught and reported as false.
 */
package cc.bradetix.mengxiaozhuapp.statusbar;

import android.app.Activity;
import android.view.Window;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Android小米系统状态栏
 */
public class MiuiStatusBarHelper {
    public boolean setDarkIcon(Activity activity, boolean dark) {
        boolean result = false;
        Window window = activity.getWindow();
        if (window != null) {
            Class clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);
                // setExtraFlags takes the new bits and then a mask. Passing the flag in both sets
                // it; passing 0 with the flag as mask clears only that bit.
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (dark) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
                    result = true;
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);
                    result = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
