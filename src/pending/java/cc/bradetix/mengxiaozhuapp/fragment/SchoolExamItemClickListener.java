/*
 * Adapts SchoolExamFragment to AdapterView.OnItemClickListener. Instances come only from create,
 * and each item click passes parent, view, position and id unchanged to
 * SchoolExamFragment.access$800 for the wrapped fragment.
 */
package cc.bradetix.mengxiaozhuapp.fragment;

import android.view.View;
import android.widget.AdapterView;

final class SchoolExamItemClickListener implements AdapterView.OnItemClickListener {
  private final SchoolExamFragment fragment;

  private SchoolExamItemClickListener(
      SchoolExamFragment fragment) {
    this.fragment = fragment;
  }

  public static AdapterView.OnItemClickListener create(SchoolExamFragment fragment) {
    return new SchoolExamItemClickListener(fragment);
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    SchoolExamFragment.access$800(fragment, parent, view, position, id);
  }
}
