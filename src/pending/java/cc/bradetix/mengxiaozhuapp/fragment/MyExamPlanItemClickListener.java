/*
 * Adapts MyExamPlanFragment to AdapterView.OnItemClickListener. Instances come only from create,
 * and each item click passes parent, view, position and id unchanged to
 * MyExamPlanFragment.access$200 for the wrapped fragment.
 */
package cc.bradetix.mengxiaozhuapp.fragment;

import android.view.View;
import android.widget.AdapterView;

final class MyExamPlanItemClickListener implements AdapterView.OnItemClickListener {
  private final MyExamPlanFragment fragment;

  private MyExamPlanItemClickListener(
      MyExamPlanFragment fragment) {
    this.fragment = fragment;
  }

  public static AdapterView.OnItemClickListener create(MyExamPlanFragment fragment) {
    return new MyExamPlanItemClickListener(fragment);
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    MyExamPlanFragment.access$200(fragment, parent, view, position, id);
  }
}
