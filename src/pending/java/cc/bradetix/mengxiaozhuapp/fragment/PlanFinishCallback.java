/*
 * Wraps a PlanFinishFragment as a ConfirmCallback built through create. When onConfirm runs, it
 * calls PlanFinishFragment.access$500 with the stored fragment.
 */
package cc.bradetix.mengxiaozhuapp.fragment;

import cc.bradetix.mengxiaozhuapp.callback.ConfirmCallback;

final class PlanFinishCallback implements ConfirmCallback {
  private final PlanFinishFragment fragment;

  private PlanFinishCallback(
      PlanFinishFragment fragment) {
    this.fragment = fragment;
  }

  public static ConfirmCallback create(PlanFinishFragment fragment) {
    return new PlanFinishCallback(fragment);
  }

  @Override
  public void onConfirm() {
    PlanFinishFragment.access$500(fragment);
  }
}
