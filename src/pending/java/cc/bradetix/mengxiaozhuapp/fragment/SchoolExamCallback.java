/*
 * Wraps a SchoolExamFragment as a ConfirmCallback built through create. When onConfirm runs, it
 * calls SchoolExamFragment.access$900 with the stored fragment.
 */
package cc.bradetix.mengxiaozhuapp.fragment;

import cc.bradetix.mengxiaozhuapp.callback.ConfirmCallback;

final class SchoolExamCallback implements ConfirmCallback {
  private final SchoolExamFragment fragment;

  private SchoolExamCallback(
      SchoolExamFragment fragment) {
    this.fragment = fragment;
  }

  public static ConfirmCallback create(SchoolExamFragment fragment) {
    return new SchoolExamCallback(fragment);
  }

  @Override
  public void onConfirm() {
    SchoolExamFragment.access$900(fragment);
  }
}
