/*
 * Binds the login screen's views and click handlers onto a LoginActivity. The constructor runs the
 * BaseActivity_ViewBinding setup first, then finds each required view by id under the root. The
 * send-code text view and the login button each get a field and a debouncing click listener
 * calling send() or login(). The two inputs and three labels are only stored in the activity's
 * fields.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.bradetix.mengxiaozhuapp.R;

public class LoginActivity_ViewBinding extends BaseActivity_ViewBinding {
    private LoginActivity target;
    private View viewSendVerifyCode;
    private View viewLogin;

    /**
     * The decor view is the search root, so the activity's layout must be set before this runs or
     * every required lookup fails.
     */
    public LoginActivity_ViewBinding(LoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        super(target, source);
        this.target = target;
        // The send-code view gets a click listener here, but LoginActivity's text watcher turns
        // its clickable state on and off as the phone number changes.
        View sendVerifyCode = Utils.findRequiredView(source, R.id.tv_send_verify_code, "field 'mTvSendVerifyCode' and method 'send'");
        target.mTvSendVerifyCode = Utils.castView(sendVerifyCode, R.id.tv_send_verify_code, "field 'mTvSendVerifyCode'", TextView.class);
        this.viewSendVerifyCode = sendVerifyCode;
        sendVerifyCode.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.send();
            }
        });
        View loginButton = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'login'");
        target.mBtnLogin = Utils.castView(loginButton, R.id.btn_login, "field 'mBtnLogin'", TextView.class);
        this.viewLogin = loginButton;
        // The debouncing listener ignores a second tap while the first is being handled, so one
        // quick double tap starts one login.
        loginButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.login();
            }
        });
        // These fields are read by initView and doLogin, so they must be bound before onCreate
        // calls initView.
        target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_activity_login_code, "field 'mEtCode'", EditText.class);
        target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_activity_login_phone, "field 'mEtPhone'", EditText.class);
        target.mTvLoginProtocol = Utils.findRequiredViewAsType(source, R.id.tv_activity_login_protocol, "field 'mTvLoginProtocol'", TextView.class);
        target.mTvLoginPhoneError = Utils.findRequiredViewAsType(source, R.id.tv_activity_login_phone_error, "field 'mTvLoginPhoneError'", TextView.class);
        target.mTvLoginVerifyCodeError = Utils.findRequiredViewAsType(source, R.id.tv_activity_login_verify_code_error, "field 'mTvLoginVerifyCodeError'", TextView.class);
    }
}
