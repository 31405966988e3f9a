/*
 * Looks up AppFragment's views by id, assigns them to its fields and routes taps on the single
 * banner image to clickSingleBanner.
 */
package cc.bradetix.mengxiaozhuapp.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.bradetix.mengxiaozhuapp.R;

import com.bigkoo.convenientbanner.ConvenientBanner;

public class AppFragment_ViewBinding implements Unbinder {
    private AppFragment target;
    private View imgBannerView;

    public AppFragment_ViewBinding(final AppFragment target, View source) {
        this.target = target;

        View view;
        // Each findRequired call throws if the id is missing or the view has another type, and the
        // message names the field.
        target.gvAppFunction = Utils.findRequiredViewAsType(source, R.id.gv_app_function, "field 'gvAppFunction'", GridView.class);
        target.line = Utils.findRequiredView(source, R.id.view_line, "field 'line'");
        target.flBanner = Utils.findRequiredViewAsType(source, R.id.fl_banner, "field 'flBanner'", FrameLayout.class);
        target.cbIndex = Utils.findRequiredViewAsType(source, R.id.cb_index, "field 'cbIndex'", ConvenientBanner.class);
        // One lookup serves both the ivBanner field and the click handler, and the view is also
        // kept in imgBannerView.
        view = Utils.findRequiredView(source, R.id.img_banner, "field 'ivBanner' and method 'clickSingleBanner'");
        target.ivBanner = Utils.castView(view, R.id.img_banner, "field 'ivBanner'", ImageView.class);
        imgBannerView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so rapid taps
        // trigger clickSingleBanner once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickSingleBanner();
            }
        });
    }

    public void unbind() {
    }
}
