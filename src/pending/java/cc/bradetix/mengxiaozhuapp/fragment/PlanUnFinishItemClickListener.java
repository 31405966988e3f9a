/*
 * Adapts PlanUnFinishFragment to AdapterView.OnItemClickListener. Instances come only from create,
 * and each item click passes parent, view, position and id unchanged to
 * PlanUnFinishFragment.access$400 for the wrapped fragment.
 */
package cc.bradetix.mengxiaozhuapp.fragment;

import android.view.View;
import android.widget.AdapterView;

final class PlanUnFinishItemClickListener implements AdapterView.OnItemClickListener {
  private final PlanUnFinishFragment fragment;

  private PlanUnFinishItemClickListener(
      PlanUnFinishFragment fragment) {
    this.fragment = fragment;
  }

  public static AdapterView.OnItemClickListener create(PlanUnFinishFragment fragment) {
    return new PlanUnFinishItemClickListener(fragment);
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    PlanUnFinishFragment.access$400(fragment, parent, view, position, id);
  }
}
