/*
 * Reports the device to the server once per start intent. onHandleIntent builds a
 * manufacturer-model string, reads the build display id and takes the push registration id from
 * the intent extra. It passes these, with the current push platform's type, to uploadDevice, whose
 * callback ignores both success and failure.
 */
package cc.bradetix.mengxiaozhuapp.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import cc.bradetix.mengxiaozhuapp.App;
import cc.bradetix.mengxiaozhuapp.callback.LoadCallback;
import cc.bradetix.mengxiaozhuapp.model.PushPlatform;

public class UploadDeviceService extends IntentService {

    public UploadDeviceService(String name) {
        super(name);
    }

    public UploadDeviceService() {
        super("uploadDevice");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            App application = App.getInstance();
            String brand = android.os.Build.MANUFACTURER + "-" + android.os.Build.MODEL;
            String display = Build.DISPLAY;
            String registrationId = intent.getStringExtra("registrationId");
            String _platform = "";
            // A platform value is extracted only for EMUI push. An id of at least 17 characters
            // gives the 15 characters at indices 1 to 15, so a 20-character id yields its 2nd
            // through 16th characters; otherwise the value stays empty.
            if (PushPlatform.EMUI_PUSH == application.getPushPlatform()) {
                if (!TextUtils.isEmpty(registrationId) && registrationId.length() >= 17) {
                    _platform = registrationId.substring(1, 16);
                }
            }
            App.getInstance().getHttpApi().uploadDevice(
                    application.token,
                    registrationId,
                    0,
                    29,
                    brand,
                    display,
                    _platform,
                    application.getPushPlatform().getType(),
                    "广播",
                    new LoadCallback() {
                        @Override
                        public void onLoaded(String body) {
                        }

                        @Override
                        public void onFailed(Throwable ex) {
                        }
                    });
        }
    }
}
