package cc.bradetix.mengxiaozhuapp.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;

import cc.bradetix.mengxiaozhuapp.R;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

/**
 * Base fragment that records page analytics by visibility, adds a slide transition to started
 * activities and cancels tracked requests in onDestroy().
 */
public class BaseHttpFragment extends Fragment {

    /**
     * Subclasses add requests here, and null entries are allowed. Nothing is removed, so onDestroy() walks
     * every request ever added.
     */
    public List<Callback.Cancelable> pendingRequests = new ArrayList<>();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser)
            // 用户可见时
            JAnalyticsInterface.onPageStart(getContext(), getClass().getCanonicalName());
        else
            // 用户不可见时
            JAnalyticsInterface.onPageEnd(getContext(), getClass().getCanonicalName());
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Called right after starting so it replaces the default transition animation.
        getActivity().overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_no);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        getActivity().overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_no);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // cancel pending http request
        for (Callback.Cancelable cancelable : pendingRequests) {
            // Skips null entries and ones already cancelled.
            if (cancelable != null && !cancelable.isCancelled())
                cancelable.cancel();
        }
    }
}
