/*
 * Fills the single list field by id after the base binding; the lookup throws if the view is
 * missing or is not a ListView.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import cc.bradetix.mengxiaozhuapp.R;

public class PublicNumDetailsActivity_ViewBinding<T extends PublicNumDetailsActivity> extends BaseActivity_ViewBinding {
  public PublicNumDetailsActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.mLvPublicNumDetails = Utils.findRequiredViewAsType(source, R.id.lv_activity_public_num_details, "field 'mLvPublicNumDetails'", ListView.class);
  }
}
