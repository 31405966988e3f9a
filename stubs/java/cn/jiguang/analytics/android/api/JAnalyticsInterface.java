// Stand-in for the JiGuang analytics SDK (JAnalytics): page start/end calls only. Nothing is counted or sent.
package cn.jiguang.analytics.android.api;

import android.content.Context;

public class JAnalyticsInterface {

    public static void onPageStart(Context context, String pageName) {
    }

    public static void onPageEnd(Context context, String pageName) {
    }
}
