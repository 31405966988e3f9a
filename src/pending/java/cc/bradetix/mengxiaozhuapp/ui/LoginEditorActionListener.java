/*
 * Routes keyboard editor actions from a login field to LoginActivity.handleEditorAction and
 * returns its answer: true consumes the action, while false lets the TextView apply its default
 * handling.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import android.view.KeyEvent;
import android.widget.TextView;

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
    return LoginActivity.handleEditorAction(activity, v, actionId, event);
  }
}
