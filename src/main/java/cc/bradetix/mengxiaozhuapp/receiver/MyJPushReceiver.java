/*
 * Dispatches JPush broadcast intents by their action. A registration ID is stored and sent to
 * UploadDeviceService only while JPush is the platform App reports as active. A received
 * notification may be saved as a SystemMessagePush. Received and opened notifications are
 * rebroadcast within the package under "my_push_receiver", carrying the original extras plus
 * action_notification_received and push_type. Custom messages, rich-push callbacks, connection
 * changes and unknown actions are only logged.
 */
package cc.bradetix.mengxiaozhuapp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cc.bradetix.mengxiaozhuapp.App;
import cc.bradetix.mengxiaozhuapp.model.GreenDaoType;
import cc.bradetix.mengxiaozhuapp.model.PushBean;
import cc.bradetix.mengxiaozhuapp.model.PushPlatform;
import cc.bradetix.mengxiaozhuapp.model.SystemMessagePush;
import cc.bradetix.mengxiaozhuapp.service.UploadDeviceService;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;

import java.util.Date;

public class MyJPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            Log.d("JPush", "[MyReceiver] 接收Registration Id : " + regId);
            if (!TextUtils.isEmpty(regId)) {
                // When another channel is active, the ID is only logged, so it does not overwrite
                // the push_registrationID written by that channel's receiver.
                if (PushPlatform.J_PUSH == App.getInstance().getPushPlatform()) {
                    App.getInstance().setShareData("push_registrationID", regId);
                    Intent i = new Intent(context, UploadDeviceService.class);
                    i.putExtra("registrationId", regId);
                    context.startService(i);
                }
            }
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.d("JPush", "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.d("JPush", "[MyReceiver] 接收到推送下来的通知");
            // getInt yields 0 when the extra is absent; the id is only logged.
            int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            Log.d("JPush", "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
            String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
            // Unlike the Huawei and Meizu receivers, func is not read here, so the score and
            // lesson read flags stay untouched on this channel.
            PushBean pushBean = new Gson().fromJson(extra, PushBean.class);
            if (pushBean != null) {
                // Title and alert text are read from the raw intent extras rather than from the
                // bean.
                String titlePush = intent.getStringExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
                String content = intent.getStringExtra("cn.jpush.android.ALERT");

                String url = pushBean.getUrl();
                String flag = pushBean.getCollect();

                if (!TextUtils.isEmpty(flag) && "true".equals(flag)) {
                    SystemMessagePush messagePush = new SystemMessagePush(null,
                            App.getInstance().getShareDataStr("acid"),
                            titlePush, content, url, new Date().getTime(), -1, GreenDaoType.TEXT);
                    App.getInstance().getMessagePushDao().insert(messagePush);
                }
            }

            Intent startintent = new Intent("my_push_receiver");
            startintent.setPackage(context.getPackageName());
            // The incoming bundle is changed in place and reused, so the forwarded intent carries
            // every JPush extra plus these two keys.
            bundle.putString("action_notification_received", intent.getAction());
            bundle.putString("push_type", "j_push");
            startintent.putExtras(bundle);
            context.sendBroadcast(startintent);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            // Opened notifications are forwarded the same way as received ones, but nothing is
            // saved.
            Intent startintent = new Intent("my_push_receiver");
            startintent.setPackage(context.getPackageName());
            bundle.putString("action_notification_received", intent.getAction());
            bundle.putString("push_type", "j_push");
            startintent.putExtras(bundle);
            context.sendBroadcast(startintent);

        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            Log.d("JPush", "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            boolean bConnected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            Log.w("JPush", "[MyReceiver]" + intent.getAction() + " connected state change to " + bConnected);
        } else {
            Log.d("JPush", "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

}
