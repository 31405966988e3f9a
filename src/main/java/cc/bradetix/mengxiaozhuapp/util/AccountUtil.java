package cc.bradetix.mengxiaozhuapp.util;

import cc.bradetix.mengxiaozhuapp.App;

/**
 * Account helpers for the score screen; clearing the login is AppUtils.clearLoginData.
 */
public class AccountUtil {
    public static void clearLogin(App app) {
        AppUtils.clearLoginData(app);
    }
}
