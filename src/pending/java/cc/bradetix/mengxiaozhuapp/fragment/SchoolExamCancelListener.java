/*
 * Adapts SchoolExamFragment to DialogInterface.OnCancelListener. When a dialog is cancelled,
 * create's wrapper passes the fragment and that dialog to SchoolExamFragment.access$1000.
 */
package cc.bradetix.mengxiaozhuapp.fragment;

import android.content.DialogInterface;

final class SchoolExamCancelListener implements DialogInterface.OnCancelListener {
  private final SchoolExamFragment fragment;

  private SchoolExamCancelListener(
      SchoolExamFragment fragment) {
    this.fragment = fragment;
  }

  public static DialogInterface.OnCancelListener create(SchoolExamFragment fragment) {
    return new SchoolExamCancelListener(fragment);
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    SchoolExamFragment.access$1000(fragment, dialog);
  }
}
