/*
 * Wraps a PlanUnFinishFragment as a ConfirmCallback built through create. When onConfirm runs, it
 * calls PlanUnFinishFragment.access$500 with the stored fragment.
 */
package cc.bradetix.mengxiaozhuapp.fragment;

import cc.bradetix.mengxiaozhuapp.callback.ConfirmCallback;

final class PlanUnFinishCallback implements ConfirmCallback {
  private final PlanUnFinishFragment fragment;

  private PlanUnFinishCallback(
      PlanUnFinishFragment fragment) {
    this.fragment = fragment;
  }

  public static ConfirmCallback create(PlanUnFinishFragment fragment) {
    return new PlanUnFinishCallback(fragment);
  }

  @Override
  public void onConfirm() {
    PlanUnFinishFragment.access$500(fragment);
  }
}
