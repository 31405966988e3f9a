package cc.bradetix.mengxiaozhuapp.ui;

import android.net.Uri;
import android.os.Message;

/**
 * Deferred hand-over to MainActivity's uriHandler of the uri captured when this runnable was
 * created.
 */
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
    Message message = new Message();
    message.obj = uri;
    if (uri.getHost().equals("page")) {
      message.what = 1;
    } else {
      message.what = 2;
    }
    activity.uriHandler.sendMessage(message);
  }
}
