package cc.bradetix.mengxiaozhuapp.util;

import org.xutils.common.util.LogUtil;

/**
 * The app's log of events (App.aliLogUtil). The remote log service can't be had, so the lines
 * go to the device log.
 */
public class AliLogUtil {

    public void log(String value) {
        LogUtil.i(value);
    }

    public void uploadLog(String value) {
        LogUtil.i("upload log: " + value);
    }
}
