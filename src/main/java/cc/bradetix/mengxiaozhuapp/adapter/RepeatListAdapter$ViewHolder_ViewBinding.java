/*
 * Binds the label and icon of a repeat option row and releases them. The constructor fails if
 * either id is missing, and unbind works only once.
 */
package cc.bradetix.mengxiaozhuapp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.bradetix.mengxiaozhuapp.R;

public class RepeatListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RepeatListAdapter.ViewHolder target;

  public RepeatListAdapter$ViewHolder_ViewBinding(RepeatListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvRepeatItem = Utils.findRequiredViewAsType(source, R.id.tv_repeat_content, "field 'tvRepeatItem'", TextView.class);
    // ivIcon is the view whose drawable the adapter swaps between the selected and unselected
    // states.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_repeat_icon, "field 'ivIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    RepeatListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRepeatItem = null;
    target.ivIcon = null;
  }
}
