// Stand-in for the Xiaomi push SDK's client (not served by Maven Central). There is no Xiaomi push
// service here: each command is answered to the app's PushMessageReceiver with a failed result.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Collections;

public class MiPushClient {
    public static final String COMMAND_REGISTER = "register";
    public static final String COMMAND_SET_ALIAS = "set-alias";
    public static final String COMMAND_SUBSCRIBE_TOPIC = "subscribe-topic";

    /** Result code of every command: no push service to carry it out. */
    private static final long NO_PUSH_SERVICE = -1;

    public static void setAlias(Context context, String alias, String category) {
        reportNoService(context, COMMAND_SET_ALIAS, alias);
    }

    public static void subscribe(Context context, String topic, String category) {
        reportNoService(context, COMMAND_SUBSCRIBE_TOPIC, topic);
    }

    /** This stand-in posts no notifications, so there are none of its own to clear. */
    public static void clearNotification(Context context) {
    }

    private static void reportNoService(Context context, String command, String argument) {
        String reason = "no Xiaomi push service";
        Log.w("MiPush", reason + ": " + command + " " + argument + " not done");
        MiPushCommandMessage result = new MiPushCommandMessage(command,
                Collections.singletonList(argument), NO_PUSH_SERVICE, reason);
        context.sendBroadcast(new Intent(PushMessageReceiver.ACTION)
                .setPackage(context.getPackageName())
                .putExtra(PushMessageReceiver.KEY_COMMAND, result));
    }
}
