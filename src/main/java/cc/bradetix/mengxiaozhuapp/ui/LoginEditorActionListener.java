package cc.bradetix.mengxiaozhuapp.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * Logs in on the login field's "done" editor action. A true result marks the action as consumed.
 */
final class LoginEditorActionListener implements TextView.OnEditorActionListener {
  private final LoginActivity activity;

  private LoginEditorActionListener(LoginActivity activity) {
    this.activity = activity;
  }

  public static TextView.OnEditorActionListener create(LoginActivity activity) {
    return new LoginEditorActionListener(activity);
  }

  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    if (actionId == EditorInfo.IME_ACTION_DONE) {
      activity.doLogin();
      return true;
    }
    return false;
  }
}
