package cc.bradetix.mengxiaozhuapp;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Image request managers bound to the lifecycle of the given context, activity or fragment.
 */
public final class ManagerHelper {

    private ManagerHelper() {
    }

    public static RequestManager getManagerFragment(Context context) {
        return Glide.with(context);
    }

    public static RequestManager getFragmentForActivity(FragmentActivity activity) {
        return Glide.with(activity);
    }

    public static RequestManager getFragmentForFragment(Fragment fragment) {
        return Glide.with(fragment);
    }
}
