package cc.bradetix.mengxiaozhuapp.util;

import android.util.Log;

/**
 * The app's log of events (App.aliLogUtil). The remote log service can't be had, so the lines
 * go to the device log under the tag "AliLog".
 */
public class AliLogUtil {

    public void log(String value) {
        Log.i("AliLog", String.valueOf(value));
    }

    public void uploadLog(String value) {
        Log.i("AliLog", "upload log: " + value);
    }
}
