/*
 * Looks up the name and description TextViews of a GPA-rule list item and stores them in
 * CalculateSelectAdapter.ViewHolder. unbind clears both fields and may run only once, since a
 * second call finds target null and throws.
 */
package cc.bradetix.mengxiaozhuapp.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.bradetix.mengxiaozhuapp.R;

public class CalculateSelectAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CalculateSelectAdapter.ViewHolder target;

  public CalculateSelectAdapter$ViewHolder_ViewBinding(CalculateSelectAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if the item layout lacks either ID or holds a view of another type there.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_calculate_select_item_name, "field 'mTvName'", TextView.class);
    target.mTvInfo = Utils.findRequiredViewAsType(source, R.id.tv_calculate_select_item_info, "field 'mTvInfo'", TextView.class);
  }

  @Override
  public void unbind() {
    CalculateSelectAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mTvInfo = null;
  }
}
