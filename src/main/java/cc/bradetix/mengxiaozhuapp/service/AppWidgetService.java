package cc.bradetix.mengxiaozhuapp.service;

import android.app.IntentService;
import android.content.Intent;

/**
 * Target of the desktop widgets' click PendingIntents: hands each action on as a broadcast inside
 * this app, with the same action and extras, so that the widget providers' onReceive handle it.
 */
public class AppWidgetService extends IntentService {

    public AppWidgetService() {
        super("AppWidgetService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null && intent.getAction() != null) {
            Intent broadcast = new Intent(intent.getAction());
            if (intent.getExtras() != null) {
                broadcast.putExtras(intent.getExtras());
            }
            broadcast.setPackage(getPackageName());
            sendBroadcast(broadcast);
        }
    }
}
