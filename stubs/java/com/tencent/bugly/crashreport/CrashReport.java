// Stand-in for the Bugly crash reporting SDK (the SDK's reporting needs Tencent's servers). A
// caught exception is written to the log instead of being uploaded.
package com.tencent.bugly.crashreport;

import android.util.Log;

public class CrashReport {
    public static void postCatchedException(Throwable thr) {
        Log.e("CrashReport", "caught exception (no crash report service)", thr);
    }
}
