package cc.bradetix.mengxiaozhuapp;

import android.support.v4.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Entry point of the app's image loading: a request manager bound to the activity's lifecycle.
 */
public final class GlideApp {

    private GlideApp() {
    }

    public static RequestManager with(FragmentActivity activity) {
        return Glide.with(activity);
    }
}
