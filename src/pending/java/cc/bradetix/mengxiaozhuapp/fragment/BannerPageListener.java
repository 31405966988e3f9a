package cc.bradetix.mengxiaozhuapp.fragment;

/**
 * Passes each a(position) call to AppFragment.access$300 for the held fragment.
 */
final class BannerPageListener implements com.bigkoo.convenientbanner.c.b {
  private final AppFragment fragment;

  private BannerPageListener(
      AppFragment fragment) {
    this.fragment = fragment;
  }

  public static com.bigkoo.convenientbanner.c.b create(AppFragment fragment) {
    return new BannerPageListener(fragment);
  }

  @Override
  public void a(int position) {
    AppFragment.access$300(fragment, position);
  }
}
