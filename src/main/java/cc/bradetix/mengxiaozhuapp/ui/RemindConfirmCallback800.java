package cc.bradetix.mengxiaozhuapp.ui;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import cc.bradetix.mengxiaozhuapp.callback.ConfirmCallback;

/**
 * The text is fixed when the callback is created. Later changes elsewhere do not alter what
 * the link opened is.
 */
final class RemindConfirmCallback800 implements ConfirmCallback {
  private final RemindActivity activity;

  private final String text;

  private RemindConfirmCallback800(RemindActivity activity, String text) {
    this.activity = activity;
    this.text = text;
  }

  public static ConfirmCallback create(RemindActivity activity, String text) {
    return new RemindConfirmCallback800(activity, text);
  }

  @Override
  public void onConfirm() {
    Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(text));
    if (intent.resolveActivity(activity.getPackageManager()) != null) {
      activity.startActivity(intent);
    } else {
      Toast.makeText(activity, "未安装该应用", Toast.LENGTH_SHORT).show();
    }
    activity.finish();
  }
}
