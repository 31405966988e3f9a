/*
 * Routes banner item clicks back to one fragment, forwarding each clicked position unchanged.
 */
package cc.bradetix.mengxiaozhuapp.fragment;

/**
 * Passes each onItemClick(position) call to AppFragment.access$300 for the held fragment.
 */
final class BannerPageListener implements com.bigkoo.convenientbanner.listener.OnItemClickListener {
  private final AppFragment fragment;

  private BannerPageListener(
      AppFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * The only way to build one, since the constructor is private.
   */
  public static com.bigkoo.convenientbanner.listener.OnItemClickListener create(AppFragment fragment) {
    return new BannerPageListener(fragment);
  }

  @Override
  public void onItemClick(int position) {
    // The position is passed on as received, with no range check here.
    AppFragment.access$300(fragment, position);
  }
}
