/*
 * Binds GuideActivity's pager and page indicator by id. Clicks on the start button reach start
 * through a debouncing listener, on top of the one-second check that start makes itself. The
 * one-argument constructor searches the window's decor view.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.bradetix.mengxiaozhuapp.R;

import com.rd.PageIndicatorView;

public class GuideActivity_ViewBinding extends BaseMengActivity_ViewBinding {
    private GuideActivity target;

    /**
     * The start button view, kept by the binding after its listener is set.
     */
    private View viewStart;

    public GuideActivity_ViewBinding(GuideActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public GuideActivity_ViewBinding(final GuideActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.mVpGuide = Utils.findRequiredViewAsType(source, R.id.vp_activity_guide, "field 'mVpGuide'", ViewPager.class);
        target.mPageIndicatorView = Utils.findRequiredViewAsType(source, R.id.pageIndicatorView, "field 'mPageIndicatorView'", PageIndicatorView.class);
        view = Utils.findRequiredView(source, R.id.btn_start, "method 'start'");
        viewStart = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.start();
            }
        });
    }
}
