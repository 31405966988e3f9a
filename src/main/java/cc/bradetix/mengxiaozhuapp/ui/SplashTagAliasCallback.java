/*
 * Receives a push-service tag and alias result and relays it, together with the activity and a
 * string captured at creation, to SplashActivity.access$800.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

final class SplashTagAliasCallback implements TagAliasCallback {
    private final SplashActivity activity;
    /**
     * Set once at creation and passed first, ahead of the result code, alias and tags, on every
     * callback.
     */
    private final String value;

    private SplashTagAliasCallback(SplashActivity splashActivity, String value) {
        this.activity = splashActivity;
        this.value = value;
    }

    public static TagAliasCallback create(SplashActivity splashActivity, String value) {
        return new SplashTagAliasCallback(splashActivity, value);
    }

    @Override
    public void gotResult(int code, String alias, Set tags) {
        SplashActivity.access$800(this.activity, this.value, code, alias, tags);
    }
}
