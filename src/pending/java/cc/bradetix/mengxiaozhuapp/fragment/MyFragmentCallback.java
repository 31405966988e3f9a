/*
 * Wraps a MyFragment as a ConfirmCallback built through create. When onConfirm runs, it calls
 * MyFragment.access$300 with that fragment.
 */
package cc.bradetix.mengxiaozhuapp.fragment;

import cc.bradetix.mengxiaozhuapp.callback.ConfirmCallback;

final class MyFragmentCallback implements ConfirmCallback {
  private final MyFragment fragment;

  private MyFragmentCallback(
      MyFragment fragment) {
    this.fragment = fragment;
  }

  public static ConfirmCallback create(MyFragment fragment) {
    return new MyFragmentCallback(fragment);
  }

  @Override
  public void onConfirm() {
    MyFragment.access$300(fragment);
  }
}
