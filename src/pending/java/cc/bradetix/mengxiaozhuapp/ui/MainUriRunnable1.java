/*
 * Defers opening a URI: the activity and URI are fixed at creation and handed to
 * MainActivity.openPushUri only when the runnable is run.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import android.net.Uri;

final class MainUriRunnable1 implements Runnable {
  private final MainActivity activity;

  private final Uri uri;

  private MainUriRunnable1(MainActivity activity, Uri uri) {
    this.activity = activity;
    this.uri = uri;
  }

  public static Runnable create(MainActivity activity, Uri uri) {
    return new MainUriRunnable1(activity, uri);
  }

  @Override
  public void run() {
    MainActivity.openPushUri(activity, uri);
  }
}
