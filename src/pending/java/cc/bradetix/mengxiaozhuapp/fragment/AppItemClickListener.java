/*
 * Adapts AppFragment to AdapterView.OnItemClickListener. create wraps a fragment, and each item
 * click passes parent, view, position and id unchanged to AppFragment.access$400 with that
 * fragment.
 */
package cc.bradetix.mengxiaozhuapp.fragment;

import android.view.View;
import android.widget.AdapterView;

final class AppItemClickListener implements AdapterView.OnItemClickListener {
  private final AppFragment fragment;

  private AppItemClickListener(
      AppFragment fragment) {
    this.fragment = fragment;
  }

  public static AdapterView.OnItemClickListener create(AppFragment fragment) {
    return new AppItemClickListener(fragment);
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    AppFragment.access$400(fragment, parent, view, position, id);
  }
}
