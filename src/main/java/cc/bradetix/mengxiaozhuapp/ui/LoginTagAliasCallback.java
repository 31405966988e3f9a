package cc.bradetix.mengxiaozhuapp.ui;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

import org.xutils.common.util.LogUtil;

/**
 * Keeps the alias given at creation: code 0 records it as set, 6002 sets the same alias again.
 */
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
    switch (code) {
      case 0:
        activity.app.setShareData("is_set_alias", true);
        break;
      case 6002:
        // retry
        activity.setPushAlias(alias);
        break;
      default:
        LogUtil.e("别名设置失败，code=" + String.valueOf(code));
        break;
    }
  }
}
