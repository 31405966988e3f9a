/*
 * Defers opening a URI: the activity and URI are fixed at creation and handed to
 * MainActivity.openWidgetUri only when the runnable is run.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import android.net.Uri;

final class MainUriRunnable2 implements Runnable {
  private final MainActivity activity;

  private final Uri uri;

  private MainUriRunnable2(MainActivity activity, Uri uri) {
    this.activity = activity;
    this.uri = uri;
  }

  public static Runnable create(MainActivity activity, Uri uri) {
    return new MainUriRunnable2(activity, uri);
  }

  @Override
  public void run() {
    MainActivity.openWidgetUri(activity, uri);
  }
}
