// Stand-in for the Meizu Flyme push SDK's receiver base (not served by Maven Central). A broadcast
// of ACTION names the callback in EXTRA_METHOD; its values travel in the other EXTRA_* keys. An
// arrived notification is shown with the icons set in onUpdateNotificationBuilder.
package com.meizu.cloud.pushsdk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

/**
 * Dispatches a broadcast of ACTION to one callback, picked by the name in EXTRA_METHOD, with that
 * callback's values read from the other extras; a method name not listed, or none at all, is
 * dropped. Unlike the Flyme SDK, whose receiver is fed by the Flyme push service, onReceive
 * reaches these callbacks only through such a broadcast, as PushManager's failed alias answer here
 * sends.
 */
public abstract class MzPushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.meizu.flyme.push.intent.MESSAGE";
    public static final String EXTRA_METHOD = "method";
    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_CONTENT = "content";
    public static final String EXTRA_SELF_DEFINE = "self_define";
    public static final String EXTRA_PUSH_ID = "push_id";
    public static final String EXTRA_CODE = "code";
    public static final String METHOD_MESSAGE = "message";
    public static final String METHOD_REGISTER = "register";
    public static final String METHOD_UNREGISTER = "unregister";
    public static final String METHOD_NOTIFICATION_ARRIVED = "notification_arrived";
    public static final String METHOD_NOTIFICATION_CLICKED = "notification_clicked";
    public static final String METHOD_NOTIFICATION_DELETED = "notification_deleted";
    public static final String METHOD_PUSH_STATUS = "push_status";
    public static final String METHOD_REGISTER_STATUS = "register_status";
    public static final String METHOD_UNREGISTER_STATUS = "unregister_status";
    public static final String METHOD_SUB_TAGS_STATUS = "sub_tags_status";
    public static final String METHOD_SUB_ALIAS_STATUS = "sub_alias_status";
    public static final String CODE_NO_SERVICE = "-1";

    @Override
    public void onReceive(Context context, Intent intent) {
        String method = intent.getStringExtra(EXTRA_METHOD);
        String title = intent.getStringExtra(EXTRA_TITLE);
        String content = intent.getStringExtra(EXTRA_CONTENT);
        String selfDefine = intent.getStringExtra(EXTRA_SELF_DEFINE);
        String code = intent.getStringExtra(EXTRA_CODE);
        String message = intent.getStringExtra(EXTRA_MESSAGE);
        if (METHOD_MESSAGE.equals(method)) {
            onMessage(context, message);
        } else if (METHOD_REGISTER.equals(method)) {
            onRegister(context, intent.getStringExtra(EXTRA_PUSH_ID));
        } else if (METHOD_UNREGISTER.equals(method)) {
            // Success is inferred here from the code "0" alone, so an unregister broadcast with no
            // EXTRA_CODE, or with any other code, reports failure.
            onUnRegister(context, "0".equals(code));
        } else if (METHOD_NOTIFICATION_ARRIVED.equals(method)) {
            showNotification(context, title, content);
            onNotificationArrived(context, title, content, selfDefine);
        } else if (METHOD_NOTIFICATION_CLICKED.equals(method)) {
            onNotificationClicked(context, title, content, selfDefine);
        } else if (METHOD_NOTIFICATION_DELETED.equals(method)) {
            onNotificationDeleted(context, title, content, selfDefine);
        } else if (METHOD_PUSH_STATUS.equals(method)) {
            onPushStatus(context, new PushSwitchStatus(code, message));
        } else if (METHOD_REGISTER_STATUS.equals(method)) {
            onRegisterStatus(context, new RegisterStatus(code, message));
        } else if (METHOD_UNREGISTER_STATUS.equals(method)) {
            onUnRegisterStatus(context, new UnRegisterStatus(code, message));
        } else if (METHOD_SUB_TAGS_STATUS.equals(method)) {
            onSubTagsStatus(context, new SubTagsStatus(code, message));
        } else if (METHOD_SUB_ALIAS_STATUS.equals(method)) {
            onSubAliasStatus(context, new SubAliasStatus(code, message));
        }
    }

    private void showNotification(Context context, String title, String content) {
        PushNotificationBuilder builder = new PushNotificationBuilder();
        onUpdateNotificationBuilder(builder);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder notification = new Notification.Builder(context)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setSmallIcon(builder.getmStatusbarIcon() != 0 ? builder.getmStatusbarIcon() : context.getApplicationInfo().icon);
        if (builder.getmLargIcon() != 0) {
            notification.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), builder.getmLargIcon()));
        }
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel("mz_push", "Flyme push", NotificationManager.IMPORTANCE_DEFAULT));
            notification.setChannelId("mz_push");
        }
        manager.notify((int) System.currentTimeMillis(), notification.build());
    }

    public void onMessage(Context context, String message) {
    }

    public void onRegister(Context context, String pushId) {
    }

    public void onUnRegister(Context context, boolean success) {
    }

    public void onUpdateNotificationBuilder(PushNotificationBuilder builder) {
    }

    public void onPushStatus(Context context, PushSwitchStatus status) {
    }

    public void onRegisterStatus(Context context, RegisterStatus status) {
    }

    public void onUnRegisterStatus(Context context, UnRegisterStatus status) {
    }

    public void onSubTagsStatus(Context context, SubTagsStatus status) {
    }

    public void onSubAliasStatus(Context context, SubAliasStatus status) {
    }

    public void onNotificationArrived(Context context, String title, String content, String selfDefine) {
    }

    public void onNotificationClicked(Context context, String title, String content, String selfDefine) {
    }

    public void onNotificationDeleted(Context context, String title, String content, String selfDefine) {
    }
}
