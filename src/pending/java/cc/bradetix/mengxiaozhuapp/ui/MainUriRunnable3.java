/*
 * Defers opening a URI: the activity and URI are fixed at creation and handed to
 * MainActivity.openPlanUri only when the runnable is run.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import android.net.Uri;

final class MainUriRunnable3 implements Runnable {
  private final MainActivity activity;

  private final Uri uri;

  private MainUriRunnable3(MainActivity activity, Uri uri) {
    this.activity = activity;
    this.uri = uri;
  }

  public static Runnable create(MainActivity activity, Uri uri) {
    return new MainUriRunnable3(activity, uri);
  }

  @Override
  public void run() {
    MainActivity.openPlanUri(activity, uri);
  }
}
