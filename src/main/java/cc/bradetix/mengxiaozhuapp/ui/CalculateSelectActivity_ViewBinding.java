/*
 * Binds the rule ListView to mLvCalculateSelect after the base bindings. setupList needs this view
 * before it can attach the adapter and click listener.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import cc.bradetix.mengxiaozhuapp.R;

public class CalculateSelectActivity_ViewBinding extends BaseMengActivity_ViewBinding {
  private CalculateSelectActivity target;

  public CalculateSelectActivity_ViewBinding(CalculateSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CalculateSelectActivity_ViewBinding(CalculateSelectActivity target, View source) {
    super(target, source);
    this.target = target;

    // Throws if the layout has no lv_activity_calculate_select.
    target.mLvCalculateSelect = Utils.findRequiredViewAsType(source, R.id.lv_activity_calculate_select, "field 'mLvCalculateSelect'", ListView.class);
  }
}
