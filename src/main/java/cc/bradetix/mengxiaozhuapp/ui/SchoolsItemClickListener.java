package cc.bradetix.mengxiaozhuapp.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * Forwards school list clicks to SchoolsActivity.onSchoolClick, passing parent, view, position
 * and row id unchanged.
 */
final class SchoolsItemClickListener implements AdapterView.OnItemClickListener {
  private final SchoolsActivity activity;

  private SchoolsItemClickListener(SchoolsActivity activity) {
    this.activity = activity;
  }

  public static AdapterView.OnItemClickListener create(SchoolsActivity activity) {
    return new SchoolsItemClickListener(activity);
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id) {
    SchoolsActivity.onSchoolClick(activity, parent, view, position, id);
  }
}
