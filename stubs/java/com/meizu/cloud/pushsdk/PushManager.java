// Stand-in for the Meizu Flyme push SDK's PushManager (not served by Maven Central). There is no
// Flyme push service here: an alias subscription is answered to the app's MzPushMessageReceiver
// with a failed SubAliasStatus.
package com.meizu.cloud.pushsdk;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class PushManager {
    public static void subScribeAlias(Context context, String appId, String appKey, String pushId, String alias) {
        Log.w("MzPush", "no Flyme push service: alias " + alias + " not subscribed");
        context.sendBroadcast(new Intent(MzPushMessageReceiver.ACTION)
                .setPackage(context.getPackageName())
                .putExtra(MzPushMessageReceiver.EXTRA_METHOD, MzPushMessageReceiver.METHOD_SUB_ALIAS_STATUS)
                .putExtra(MzPushMessageReceiver.EXTRA_CODE, MzPushMessageReceiver.CODE_NO_SERVICE)
                .putExtra(MzPushMessageReceiver.EXTRA_MESSAGE, "no Flyme push service"));
    }
}
