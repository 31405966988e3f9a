/*
 * Keeps a broadcast receiver registered for the "my_push_receiver" action while the service lives,
 * registering in onCreate and unregistering in onDestroy. Each received push is routed one of
 * three ways. An opened notification launches MainActivity with the push extras. A push that
 * arrives while the app is in the foreground is rebroadcast under the app's message action. A
 * background push has its JSON extra parsed into a PushBean to mark the score or lesson reminder
 * as unread.
 */
package cc.bradetix.mengxiaozhuapp.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import cc.bradetix.mengxiaozhuapp.App;
import cc.bradetix.mengxiaozhuapp.util.AppUtils;
import cc.bradetix.mengxiaozhuapp.model.PushBean;
import cc.bradetix.mengxiaozhuapp.ui.MainActivity;

import cn.jpush.android.api.JPushInterface;

public class PushService extends Service {

    BroadcastReceiver receiver;

    @Override
    public void onCreate() {
        super.onCreate();
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Bundle bundle = intent.getExtras();
                // The branch is chosen by this extra's value, not by the intent's own action.
                String resultData = bundle.getString("action_notification_received");
                if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(resultData)) {
                    Intent intent1 = new Intent(PushService.this, MainActivity.class);
                    intent1.putExtras(intent.getExtras());
                    // NEW_TASK is needed because the activity is started from a service context;
                    // SINGLE_TOP reuses MainActivity when it is already on top.
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent1);
                } else {
                    App application = (App) getApplication();
                    if (AppUtils.isAppInForeground(application)) {
                        Intent intent1 = new Intent("cc.bradetix.mengxiaozhuapp.MESSAGE_RECEIVED_ACTION");
                        intent1.putExtras(intent.getExtras());
                        context.sendBroadcast(intent1);
                    } else {
                        Bundle message = intent.getExtras();
                        if (message != null) {
                            String data = message.getString(JPushInterface.EXTRA_EXTRA);
                            // A missing or empty JSON extra leaves both unread flags untouched.
                            if (!TextUtils.isEmpty(data)) {
                                PushBean pushBean = application.getGson().fromJson(data, PushBean.class);
                                String func = pushBean.getFunc();
                                // Setting a flag to false marks that kind of reminder unread; any
                                // other func value changes nothing.
                                if ("score".equals(func)) {
                                    application.setShareData("remind_score_is_read", false);
                                }
                                if ("lesson".equals(func)) {
                                    application.setShareData("remind_lesson_is_read", false);
                                }
                            }
                        }
                    }
                }
            }
        };

        IntentFilter filter = new IntentFilter("my_push_receiver");
        registerReceiver(receiver, filter);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes the service start-only, so clients cannot bind to it.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }


}
