/*
 * Receives the push SDK's tag and alias result and forwards it to LoginActivity.onTagAliasResult,
 * together with the alias captured when this callback was created.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

final class LoginTagAliasCallback implements TagAliasCallback {
  private final LoginActivity activity;

  private final String alias;

  private LoginTagAliasCallback(LoginActivity activity, String alias) {
    this.activity = activity;
    this.alias = alias;
  }

  public static TagAliasCallback create(LoginActivity activity, String alias) {
    return new LoginTagAliasCallback(activity, alias);
  }

  @Override
  public void gotResult(int code, String s, Set set) {
    // code, s and the raw set pass through untouched; the alias is the one fixed at creation.
    LoginActivity.onTagAliasResult(activity, alias, code, s, set);
  }
}
