package cc.bradetix.mengxiaozhuapp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cc.bradetix.mengxiaozhuapp.service.BootService;

/**
 * After the phone starts, alarms are gone: BootService sets the plan reminders again.
 */
public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            context.startService(new Intent(context, BootService.class));
        }
    }
}
