/*
 * Logs a user in with a phone number and a texted verify code, then prepares the app's stored
 * state for the lesson screens. The user first asks for a code, which starts a 60-second countdown
 * on the send button; login then checks the inputs, calls the login API and writes the returned
 * token and account id into shared data. Next it registers a push alias in the way the current
 * push platform needs, may upload device details, and loads the lesson list. A last education
 * request builds the per-student key, stores the lesson JSON and default term under it, and
 * refreshes the lesson widget. Every network handle goes into requests, and the screen closes with
 * result 200, or 100 when Back is pressed.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.bradetix.mengxiaozhuapp.R;
import cc.bradetix.mengxiaozhuapp.callback.LoadCallback;
import cc.bradetix.mengxiaozhuapp.callback.ResultCallback;
import cc.bradetix.mengxiaozhuapp.model.EducationBean;
import cc.bradetix.mengxiaozhuapp.model.LessonList;
import cc.bradetix.mengxiaozhuapp.model.PushPlatform;
import cc.bradetix.mengxiaozhuapp.model.Result;
import cc.bradetix.mengxiaozhuapp.model.Token;
import cc.bradetix.mengxiaozhuapp.util.AppUtils;
import cc.bradetix.mengxiaozhuapp.util.CommonUtils;
import cc.bradetix.mengxiaozhuapp.util.ErrorHelper;
import cc.bradetix.mengxiaozhuapp.util.SendCodeCountDown;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.meizu.cloud.pushsdk.PushManager;

import java.util.List;

import org.xutils.common.Callback.Cancelable;
import org.xutils.common.util.LogUtil;

public class LoginActivity extends StatusBarActivity {
    @BindView(R.id.btn_login)
    TextView mBtnLogin;
    @BindView(R.id.et_activity_login_code)
    EditText mEtCode;
    @BindView(R.id.et_activity_login_phone)
    EditText mEtPhone;
    @BindView(R.id.tv_activity_login_protocol)
    TextView mTvLoginProtocol;
    @BindView(R.id.tv_activity_login_phone_error)
    TextView mTvLoginPhoneError;
    @BindView(R.id.tv_activity_login_verify_code_error)
    TextView mTvLoginVerifyCodeError;
    @BindView(R.id.tv_send_verify_code)
    TextView mTvSendVerifyCode;
    /**
     * Device label and system build string, set in initView and sent with the push registration
     * upload after login.
     */
    String deviceName;
    String displayVersion;
    /**
     * Created in initView; started only after the server accepts a verify-code request.
     */
    SendCodeCountDown sendCodeTimer;

    /**
     * Checks the phone with the same CommonUtils.isPhoneNumber rule as the text watcher, so a
     * number typed then edited into an invalid one is still rejected here.
     */
    @OnClick(R.id.tv_send_verify_code)
    void send() {
        String phone = mEtPhone.getText().toString();
        if (!CommonUtils.isPhoneNumber(phone)) {
            mTvLoginPhoneError.setText("手机号格式不正确");
        } else {
            mTvLoginPhoneError.setText("");
            // The handle is added to requests so the request can be tracked with the activity's
            // other calls.
            Cancelable request =
                    app.getHttpApi()
                            .sendVerifyCode(LoginActivity.this, phone, loadingDialog, new LoadCallback() {
                                @Override
                                public void onLoaded(String s) {
                                    LogUtil.e("send=" + s);
                                    Result result = gson.fromJson(s, Result.class);
                                    // Code 0 means sent; 40203 is shown through
                                    // ErrorHelper.showError, and every other code is turned into
                                    // text under the phone field.
                                    if (result.getCode() == 0) {
                                        showToast("验证码发送成功，请注意查收");
                                        sendCodeTimer.start();
                                        mTvLoginPhoneError.setText ( "" );
                                    }else if(40203 == result.getCode () ){
                                        ErrorHelper.showError ( LoginActivity.this,result.getCode (  ) );
                                    }
                                    else {
                                        mTvLoginPhoneError.setText(ErrorHelper.getErrorMessage(result.getCode()));
                                    }
                                }

                                @Override
                                public void onFailed(Throwable throwable) {

                                }
                            });
            requests.add(request);

        }

    }

    @OnClick(R.id.btn_login)
    void login() {

        doLogin();
    }

    /**
     * Shared by the login button and the keyboard's done action. Checks run in order: empty phone,
     * phone format, then empty code, and each failure writes its label and returns before any
     * network call.
     */
    final void doLogin() {
        final String phone = mEtPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            mTvLoginPhoneError.setText("手机号不能为空");
            return;
        } else if (!CommonUtils.isPhoneNumber(phone)) {
            mTvLoginPhoneError.setText("手机号格式不正确");
            return;
        } else {
            mTvLoginPhoneError.setText("");
        }
        String code = mEtCode.getText().toString();
        if (TextUtils.isEmpty(code)) {
            mTvLoginVerifyCodeError.setText("验证码不能为空");
            return;
        } else {
            mTvLoginVerifyCodeError.setText("");
        }
        // The dialog is shown here and dismissed on a non-zero code, on network failure, or later
        // by loadLessons, which also closes the screen.
        loadingDialog.show();
        Cancelable request =
                app.getHttpApi()
                        .login(phone, code, new LoadCallback() {
                            @Override
                            public void onLoaded(String s) {
                                // The token response carries the session token, the wx token and
                                // the account id used for every key written below.
                                final Token token = gson.fromJson(s, Token.class);
                                mTvLoginVerifyCodeError.setText("");
                                if (token.getCode() == 0) {
                                    // The token is stored in shared data for later launches and in
                                    // app.token for the calls made during this flow.
                                    app.setShareData("token", token.getData().getToken());
                                    app.token = token.getData().getToken();
                                    // The wx token is saved as session_id and is also what
                                    // loadLessons sends.
                                    app.setShareData("session_id", token.getData().getWxToken());
                                    app.setShareData("phone", phone);
                                    // acid is stored as a string because the education step later
                                    // builds my_id from getShareDataStr("acid").
                                    app.setShareData("acid", String.valueOf(token.getData().getAcid()));
                                    // the student id that the term, lesson and share requests send
                                    app.setShareData("manual_user_id", token.getData().getAcid());
                                    // The registration id was stored earlier under
                                    // push_registrationID; it may be empty, which decides below
                                    // whether the device upload happens.
                                    String pushID = app.getShareDataStr("push_registrationID");
                                    // Stays empty on every platform except EMUI, where it may be
                                    // cut from the registration id.
                                    String aliasPushID = "";
                                    // Flyme subscribes the account id as an alias with the
                                    // registration id; MIUI sets both alias and topic to the
                                    // account id; the rest fall back to JPush.
                                    if (PushPlatform.FLYME_PUSH == app.getPushPlatform()) {
                                        PushManager.subScribeAlias(LoginActivity.this, "YOUR_FLYME_APP_ID", "YOUR_FLYME_APP_KEY", pushID, String.valueOf(token.getData().getAcid()));
                                    } else if (PushPlatform.EMUI_PUSH == app.getPushPlatform()) {
                                        // substring(1, 16) needs at least 16 characters; a
                                        // 20-character id gives the 15 characters at indexes 1 to
                                        // 15, while a 15-character id is skipped and leaves
                                        // aliasPushID empty.
                                        if (!TextUtils.isEmpty(pushID) && pushID.length() >= 16) {
                                            // characters 1..15 of the registration id
                                            aliasPushID = pushID.substring(1, 16);
                                        }
                                    } else if (PushPlatform.MIUI_PUSH == app.getPushPlatform()) {
                                        com.xiaomi.mipush.sdk.MiPushClient.setAlias(LoginActivity.this, String.valueOf(token.getData().getAcid()), null);
                                        com.xiaomi.mipush.sdk.MiPushClient.subscribe(LoginActivity.this, String.valueOf(token.getData().getAcid()), null);
                                    } else {
                                        // JPush is resumed on every login, but the alias is sent
                                        // only until setPushAlias has recorded a success in
                                        // is_set_alias.
                                        JPushInterface.resumePush(LoginActivity.this);
                                        if (!app.getShareDataBoo("is_set_alias", false)) {
                                            setPushAlias(String.valueOf(token.getData().getAcid()));
                                        }
                                    }
                                    // Without a registration id there is nothing to upload, so
                                    // lesson loading starts at once.
                                    if (!TextUtils.isEmpty(pushID)) {
                                        // The upload sends device name, build string, the EMUI
                                        // alias and the platform's type code; both its success and
                                        // failure call loadLessons, so a failed upload never
                                        // blocks login.
                                        app.getHttpApi().uploadDevice(app.token, pushID, 0, 29, deviceName, displayVersion, aliasPushID, app.getPushPlatform().getType(), "login", new LoadCallback() {
                                            @Override
                                            public void onLoaded(String s) {
                                                loadLessons(token.getData().getWxToken());
                                            }

                                            @Override
                                            public void onFailed(Throwable throwable) {
                                                loadLessons(token.getData().getWxToken());
                                            }
                                        });
                                    } else {
                                        loadLessons(token.getData().getWxToken());
                                    }
                                } else {
                                    // On a rejected login the error goes through the same split as
                                    // send(), and the dialog is dismissed because loadLessons will
                                    // not run.
                                    if(40203 == token.getCode () ){
                                        ErrorHelper.showError ( LoginActivity.this,token.getCode (  ) );
                                    }
                                    else {
                                        mTvLoginVerifyCodeError.setText(ErrorHelper.getErrorMessage(token.getCode()));
                                    }
                                    loadingDialog.dismiss();
                                }
                            }

                            @Override
                            public void onFailed(Throwable throwable) {
                                // A network failure only dismisses the dialog; the error labels
                                // keep their previous text.
                                loadingDialog.dismiss();
                            }
                        });
        requests.add(request);
    }

    /**
     * Called only after a successful login. Both onResult and onError close the screen with result
     * 200, so the caller sees success even if loading lessons fails.
     */
    public void loadLessons(final String wxToken) {
        Cancelable request =
                app.getHttpApi()
                        .getLessons(LoginActivity.this, wxToken, false, loadingDialog, false, new ResultCallback() {
                            @Override
                            public void onResult(final String result) {
                                // The activity is finished before the result is parsed; the rest
                                // of the callback still runs and writes shared data.
                                setResult(200);
                                loadingDialog.dismiss();
                                finish();
                                // Code 0 on the outer response is what allows the education
                                // request below; the crawler checks only control whether the
                                // lesson JSON is cached now.
                                LessonList lessonList = gson.fromJson(result, LessonList.class);
                                if (lessonList != null && lessonList.getCode() == 0) {
                                    if (lessonList.getExtraData() != null && lessonList.getCrawlerData() != null && lessonList.getCrawlerData().getCode() == 0) {
                                        // Keys use the my_id already stored, which may come from
                                        // an earlier login; the education step writes the JSON
                                        // again under the new my_id.
                                        app.setShareData(app.getShareDataStr("my_id") + "-lesson_json", result);
                                        if (lessonList.getCrawlerData() != null && lessonList.getCrawlerData().getData() != null && lessonList.getCrawlerData().getData().size() != 0) {
                                            // A default term is stored here only when none exists
                                            // yet for this my_id, so an earlier choice is kept.
                                            if (TextUtils.isEmpty(app.getShareDataStr(app.getShareDataStr("my_id") + "-def_start_date")) && lessonList.getExtraData().getTerm() != null) {
                                                String startDate = lessonList.getExtraData().getStartDate();
                                                LessonList.ExtraDataBean.TermBeanX termBeanX = lessonList.getExtraData().getTerm();
                                                // -1 means no crawler term matched the current term
                                                // from extraData.
                                                int position = -1;
                                                for (int i = 0; i < lessonList.getCrawlerData().getData().size(); i++) {
                                                    LessonList.CrawlerDataBean.DataBean termLesson = lessonList.getCrawlerData().getData().get(i);
                                                    // The first entry whose year and term number both
                                                    // equal extraData's term wins; with extraData term
                                                    // number 2 and entries numbered 1 then 2 in the same
                                                    // year, position becomes 1.
                                                    if (termBeanX.getYear() == termLesson.getTerm().getYear() && termBeanX.getNo() == termLesson.getTerm().getNo()) {
                                                        position = i;
                                                        break;
                                                    }
                                                }
                                                // Both a start date and a matched term are needed,
                                                // so the stored date and position always refer to
                                                // the same term.
                                                if (!TextUtils.isEmpty(startDate) && position != -1) {
                                                    app.setShareData(app.getShareDataStr("my_id") + "-def_start_date", startDate);
                                                    app.setShareData(app.getShareDataStr("my_id") + "-def_term_position", position);
                                                }
                                            }
                                        }
                                    }
                                    // Runs whenever the lesson response code is 0, even if the
                                    // crawler data was not usable above.
                                    Cancelable cancelable = app.getHttpApi().getEducation(LoginActivity.this, app.token, false, false, loadingDialog, new LoadCallback() {
                                        @Override
                                        public void onLoaded(String s) {
                                            EducationBean educationBean = gson.fromJson(s, EducationBean.class);
                                            String my_id = "";
                                            // Only a bound account gets a new my_id; otherwise
                                            // nothing more is stored and the widget is not
                                            // refreshed.
                                            if (educationBean.getCode() == 0 && educationBean.getData() != null && educationBean.getData().isHasBound()) {
                                                // my_id joins acid, school id and student id with
                                                // dashes; acid "7", school 3 and student "S1" give
                                                // "7-3-S1".
                                                my_id = app.getShareDataStr("acid") + "-" + String.valueOf(educationBean.getData().getSchoolID()) + "-" + educationBean.getData().getStudentID();
                                                app.setShareData("my_id", my_id);
                                                // The lesson JSON captured from the outer callback
                                                // is saved again under the new my_id key.
                                                app.setShareData(app.getShareDataStr("my_id") + "-lesson_json", result);
                                                // A failure in saveDefaultTerm is only printed;
                                                // refreshLessonWidget below still runs.
                                                try {
                                                    saveDefaultTerm(result);
                                                } catch (Exception exception) {
                                                    exception.printStackTrace();
                                                }
                                                // Refreshing after the writes lets the widget read
                                                // the JSON and default term just stored.
                                                AppUtils.refreshLessonWidget(LoginActivity.this);
                                            }
                                        }

                                        @Override
                                        public void onFailed(Throwable throwable) {

                                        }
                                    });
                                    requests.add(cancelable);
                                }
                            }

                            @Override
                            public void onWarning(String result) {

                            }

                            @Override
                            public void onError(Throwable throwable) {
                                setResult(200);
                                loadingDialog.dismiss();
                                finish();
                            }
                        });
        requests.add(request);
    }

    /**
     * Unlike the check in loadLessons, this overwrites any stored default term and stores the
     * start date even when it is empty. An entry with no term makes getTerm().getYear() throw a
     * NullPointerException, which the caller catches.
     */
    private void saveDefaultTerm(String result) throws Exception {
        if (!TextUtils.isEmpty(result)) {
            // Parses the same JSON again with a new Gson instance rather than reusing the parsed
            // object from the caller.
            LessonList lessonList = new Gson().fromJson(result, LessonList.class);
            if (lessonList != null && lessonList.getCode() == 0 && lessonList.getCrawlerData() != null) {
                List<LessonList.CrawlerDataBean.DataBean> termLessons = lessonList.getCrawlerData().getData();
                if (termLessons != null && termLessons.size() != 0) {
                    if (lessonList.getExtraData() != null && lessonList.getExtraData().getTerm() != null) {
                        LessonList.ExtraDataBean.TermBeanX termBeanX = lessonList.getExtraData().getTerm();
                        int position = -1;
                        // Same first-match rule as in loadLessons: equal year and equal term
                        // number.
                        for (int i = 0; i < termLessons.size(); i++) {
                            LessonList.CrawlerDataBean.DataBean termLesson = lessonList.getCrawlerData().getData().get(i);
                            if (termBeanX.getYear() == termLesson.getTerm().getYear() && termBeanX.getNo() == termLesson.getTerm().getNo()) {
                                position = i;
                                break;
                            }
                        }
                        // With no matching term nothing is written, so a stale default from an
                        // earlier login can stay.
                        if (position != -1) {
                            // getShareDataStr("my_id") is read after loadLessons has stored the
                            // new id, so these keys match the lesson JSON key.
                            app.setShareData(app.getShareDataStr("my_id") + "-def_start_date", lessonList.getExtraData().getStartDate());
                            app.setShareData(app.getShareDataStr("my_id") + "-def_term_position", position);
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * Called from onCreate after super.onCreate, which is where the bound views become available.
     */
    public void initView() {
        // Manufacturer and model joined with a dash, sent later as the device name in
        // uploadDevice.
        deviceName = android.os.Build.MANUFACTURER + "-" + android.os.Build.MODEL;
        displayVersion = Build.DISPLAY;
        // 60000 ms in total with a tick every 1000 ms, drawn on the send-code button.
        sendCodeTimer = new SendCodeCountDown(this, 60 * 1000, 1000, mTvSendVerifyCode);
        SpannableString spannableString = new SpannableString("查询表示同意《用户注册协议》");
        // Index 6 is the first character after the six leading characters, so the color and click
        // spans cover only the bracketed agreement title through the end.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorBlue)), 6, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(LoginActivity.this, WebActivity.class);
                intent.putExtra("url", "http://mp.weixin.qq.com/s/V1DEG3GUwWgk9_kNPkOZtQ");
                intent.putExtra("title", "用户协议");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // super sets the link color and underline; the underline is then turned off so
                // only the blue color marks the link.
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        // Uses the same range as the color span so the colored text is exactly the tappable text.
        spannableString.setSpan(clickableSpan, 6, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvLoginProtocol.setText(spannableString);
        // A transparent highlight keeps the text background from flashing when the span is tapped.
        mTvLoginProtocol.setHighlightColor(getResources().getColor(android.R.color.transparent));
        // LinkMovementMethod is needed for the ClickableSpan to receive taps at all.
        mTvLoginProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // do nothing.
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The send button becomes clickable only at exactly 11 characters that also pass
                // isPhoneNumber; anything else dims it and turns clicks off.
                if (charSequence.length() == 11 && CommonUtils.isPhoneNumber(String.valueOf(charSequence))) {
                    mTvSendVerifyCode.setBackgroundResource(R.drawable.bg_button_top_round_light);
                    mTvSendVerifyCode.setClickable(true);
                } else {
                    mTvSendVerifyCode.setBackgroundResource(R.drawable.bg_button_dark);
                    mTvSendVerifyCode.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // do nothing.
            }
        });
        // "done" on the keyboard logs in
        mEtCode.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            // Any other editor action returns false so the keyboard's default handling still
            // happens.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                doLogin();
                return true;
            }
            return false;
        });

    }

    /**
     * Back finishes with result 100, unlike the 200 set by loadLessons, so the caller can tell a
     * cancel from a finished login.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(100);
            finish();
        }
        // Returns false for every key, including Back after finish() has been called.
        return false;
    }

    /**
     * Sets the JPush alias asynchronously; the result code arrives in the callback.
     */
    final void setPushAlias(final String account) {
        JPushInterface.setAlias(this, account, (code, alias, tags) -> {
            switch (code) {
                case 0:
                    // Once recorded, later logins skip setPushAlias for JPush.
                    app.setShareData("is_set_alias", true);
                    break;
                // Code 6002 calls this method again with the same account.
                case 6002:
                    // retry
                    setPushAlias(account);
                    break;
                default:
                    // Any other code is only logged, so is_set_alias stays false and the next
                    // login tries again.
                    LogUtil.e("别名设置失败，code=" + String.valueOf(code));
                    break;
            }
        });
    }
}
