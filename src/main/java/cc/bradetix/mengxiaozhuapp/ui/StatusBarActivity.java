/*
 * Sets up status bar appearance for every subclass before the rest of activity creation runs.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import cc.bradetix.mengxiaozhuapp.statusbar.StatusBarUtils;

public abstract class StatusBarActivity extends BaseActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Runs only at API level exactly 16; the two flags let content lay out behind the status bar.
    if (Build.VERSION.SDK_INT == 16) {
      getWindow().getDecorView().setSystemUiVisibility(
          View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }
    StatusBarUtils.setStatusBarStyle(this,
        StatusBarUtils.setDarkStatusBar(this, true));
    // Called last, so BaseActivity's creation sees the window already configured.
    super.onCreate(savedInstanceState);
  }
}
