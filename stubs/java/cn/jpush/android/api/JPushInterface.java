// Stand-in for the JPush SDK's cn.jpush.android.api.JPushInterface (not served by Maven Central).
// There is no JPush service here: the action and extra names let the app's receivers be driven by
// broadcasts, and the calls report that no push service is available.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";

    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    /** Result code handed to alias callbacks: there is no JPush service to set the alias with. */
    private static final int NO_PUSH_SERVICE = -1;
    private static final String TAG = "JPush";

    public static void setAlias(Context context, final String alias, final TagAliasCallback callback) {
        Log.w(TAG, "no JPush service: alias " + alias + " not set");
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.gotResult(NO_PUSH_SERVICE, alias, null));
        }
    }

    public static void resumePush(Context context) {
        Log.w(TAG, "no JPush service to resume");
    }

    public static void stopPush(Context context) {
        Log.w(TAG, "no JPush service to stop");
    }

    /** This stand-in posts no notifications, so there are none of its own to clear. */
    public static void clearAllNotifications(Context context) {
    }
}
