package cc.bradetix.mengxiaozhuapp.service;

import android.content.Intent;

/**
 * The broadcast that reports the end of an edu data update: code (0 success, -2 timeout, 5000
 * request failure, else the server's code), section (1 the update request, 2 the status polling)
 * and msg.
 */
public class UpdateIntentFactory {

    public static Intent create(String action, int code, int section, String msg) {
        Intent intent = new Intent(action);
        intent.putExtra("code", code);
        intent.putExtra("section", section);
        intent.putExtra("msg", msg);
        return intent;
    }
}
