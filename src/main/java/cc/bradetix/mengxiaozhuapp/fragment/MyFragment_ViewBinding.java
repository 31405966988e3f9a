/*
 * Binds MyFragment's three annotated fields and its two click handlers to views in the inflated
 * layout, and undoes all of it in unbind. The constructor fails at once if a required view id is
 * absent. unbind may run only once, because it clears target and a second call throws.
 */
package cc.bradetix.mengxiaozhuapp.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.bradetix.mengxiaozhuapp.R;

import com.makeramen.roundedimageview.RoundedImageView;

public class MyFragment_ViewBinding implements Unbinder {
  private MyFragment target;

  /**
   * Kept so that unbind can detach the listener set in the constructor.
   */
  private View settingView;

  private View educationView;

  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, and the
    // message names the field.
    target.mRlayoutUserInfo = Utils.findRequiredViewAsType(source, R.id.rl_fragment_my_info, "field 'mRlayoutUserInfo'", RelativeLayout.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_fragment_my_info_details, "field 'mTvName'", TextView.class);
    target.mCIvPhoto = Utils.findRequiredViewAsType(source, R.id.iv_fragment_my_photo, "field 'mCIvPhoto'", RoundedImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_fragment_my_setting, "method 'clickSetting'");
    settingView = view;
    // ButterKnife's debouncing listener drops a click that follows too closely after an accepted
    // one, so a quick double tap opens the screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_fragment_my_education, "method 'clickEducation'");
    educationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEducation();
      }
    });
  }

  @Override
  public void unbind() {
    MyFragment target = this.target;
    // target doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlayoutUserInfo = null;
    target.mTvName = null;
    target.mCIvPhoto = null;

    settingView.setOnClickListener(null);
    settingView = null;
    educationView.setOnClickListener(null);
    educationView = null;
  }
}
