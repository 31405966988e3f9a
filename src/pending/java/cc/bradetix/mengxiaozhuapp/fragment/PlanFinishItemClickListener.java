/*
 * Adapts PlanFinishFragment to AdapterView.OnItemClickListener. Instances come only from create,
 * and each item click passes parent, view, position and id unchanged to
 * PlanFinishFragment.access$400 for the wrapped fragment.
 */
package cc.bradetix.mengxiaozhuapp.fragment;

import android.view.View;
import android.widget.AdapterView;

final class PlanFinishItemClickListener implements AdapterView.OnItemClickListener {
  private final PlanFinishFragment fragment;

  private PlanFinishItemClickListener(
      PlanFinishFragment fragment) {
    this.fragment = fragment;
  }

  public static AdapterView.OnItemClickListener create(PlanFinishFragment fragment) {
    return new PlanFinishItemClickListener(fragment);
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    PlanFinishFragment.access$400(fragment, parent, view, position, id);
  }
}
