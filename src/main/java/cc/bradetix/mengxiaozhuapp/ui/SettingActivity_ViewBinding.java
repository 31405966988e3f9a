/*
 * Wires the settings layout to SettingActivity: after the base binding runs, it looks up the
 * cache-size text and the logout button and hooks each tappable row to its click method.
 * findRequiredView throws with the quoted description when an id is missing, so layout changes
 * must keep these ids.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.bradetix.mengxiaozhuapp.R;

/**
 * Binding for the settings screen. The super constructor binds the base activity's views first.
 */
public class SettingActivity_ViewBinding extends BaseMengActivity_ViewBinding {
    private SettingActivity target;

    private View clearCacheView;
    private View shareLessonView;
    private View scanView;
    private View logoutView;

    public SettingActivity_ViewBinding(SettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.mTvCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_setting_cache_size, "field 'mTvCacheSize'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_setting_clear_cache, "method 'clickClearCache'");
        clearCacheView = view;
        // DebouncingOnClickListener drops a tap that arrives before the previous one has been
        // handled, so a quick double tap doesn't show a dialog or start a screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickClearCache();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_setting_share_lesson, "method 'clickShareLesson'");
        shareLessonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickShareLesson();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_setting_scan, "method 'clickScan'");
        scanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickScan();
            }
        });
        // The logout button is both a bound field and a click target, so it is looked up once and
        // then cast to TextView; the cast throws with the field description if the view is of
        // another type.
        view = Utils.findRequiredView(source, R.id.btn_setting_logout, "field 'mBtnLogout' and method 'clickLogout'");
        target.mBtnLogout = Utils.castView(view, R.id.btn_setting_logout, "field 'mBtnLogout'", TextView.class);
        logoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickLogout();
            }
        });
    }
}
