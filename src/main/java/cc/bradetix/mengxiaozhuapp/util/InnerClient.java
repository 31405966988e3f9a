package cc.bradetix.mengxiaozhuapp.util;

import android.content.Context;

import org.xutils.common.util.LogUtil;

/**
 * The campus network client (App.innerClient). Its native library is not available, so starting
 * it only reports that it is not connected.
 */
public class InnerClient {

    public void start(Context context, int schoolID, String script, boolean netChange) {
        LogUtil.w("campus network client not available (school " + schoolID + "): not connected");
    }
}
