/*
 * Binds MainActivity's annotated fields to views found by id under a root view, and wires the
 * action-bar right layout's click to gotoMessage. Each lookup is required, so a missing id or
 * wrong view type fails at bind time rather than later in the activity. The target and the clicked
 * view are kept in fields.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.bradetix.mengxiaozhuapp.R;
import cc.bradetix.mengxiaozhuapp.widget.CircleView;
import cc.bradetix.mengxiaozhuapp.widget.EnableSlideViewPager;

public class MainActivity_ViewBinding extends BaseMengActivity_ViewBinding {
    private MainActivity target;

    private View actionbarRightView;

    public MainActivity_ViewBinding(MainActivity target) {
        // Uses the window's decor view as the root, so the whole activity hierarchy is searched.
        this(target, target.getWindow().getDecorView());
    }

    public MainActivity_ViewBinding(final MainActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.mTvNavApp = Utils.findRequiredViewAsType(source, R.id.tv_activity_main_nav_app, "field 'mTvNavApp'", TextView.class);
        target.mTvNavUser = Utils.findRequiredViewAsType(source, R.id.tv_activity_main_nav_user, "field 'mTvNavUser'", TextView.class);
        target.llBottomNavContainer = Utils.findRequiredViewAsType(source, R.id.bottom_nav_container, "field 'llBottomNavContainer'", LinearLayout.class);
        target.mainViewPager = Utils.findRequiredViewAsType(source, R.id.vp_activity_main, "field 'mainViewPager'", EnableSlideViewPager.class);
        target.mCvApp = Utils.findRequiredViewAsType(source, R.id.cv_activity_main_app, "field 'mCvApp'", CircleView.class);
        target.mCvUser = Utils.findRequiredViewAsType(source, R.id.cv_activity_main_user, "field 'mCvUser'", CircleView.class);
        target.mCvActionBar = Utils.findRequiredViewAsType(source, R.id.cv_common_action_bar, "field 'mCvActionBar'", CircleView.class);
        target.tvCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_common_actionbar_center, "field 'tvCenterTitle'", TextView.class);
        // One lookup serves both the flRight field and the gotoMessage click. castView then checks
        // that the view is a FrameLayout.
        view = Utils.findRequiredView(source, R.id.layout_common_actionbar_right, "field 'flRight' and method 'gotoMessage'");
        target.flRight = Utils.castView(view, R.id.layout_common_actionbar_right, "field 'flRight'", FrameLayout.class);
        actionbarRightView = view;
        // DebouncingOnClickListener drops repeat taps that arrive before the main thread has
        // handled the current one, so a double tap opens MessageActivity once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gotoMessage();
            }
        });
        target.mIvAbRight = Utils.findRequiredViewAsType(source, R.id.image_common_actionbar_right, "field 'mIvAbRight'", ImageView.class);
    }
}
