/*
 * Fills the icon and name fields of an app grid row holder from the row view, and sets both back
 * to null on unbind.
 */
package cc.bradetix.mengxiaozhuapp.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.bradetix.mengxiaozhuapp.R;

import com.makeramen.roundedimageview.RoundedImageView;

public class AppGridAdapter$ViewHolder_ViewBinding<T extends AppGridAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public AppGridAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks this id or the view there is of another class,
    // and the quoted field text names the field in that error.
    target.mIvApp = Utils.findRequiredViewAsType(source, R.id.iv_fragment_app_item_img, "field 'mIvApp'", RoundedImageView.class);
    target.mTvAppName = Utils.findRequiredViewAsType(source, R.id.tv_fragment_app_item_name, "field 'mTvAppName'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvApp = null;
    target.mTvAppName = null;
  }
}
