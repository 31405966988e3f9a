/*
 * Binds the user's school account. The user enters an account, a password and, when the school
 * requires it, a captcha; a successful bind stores the binding in shared data and moves on to a
 * page picked by the "action" extra. On start the school config is loaded, then a captcha is
 * requested, and each captcha response decides whether the captcha row is hidden, shown, retried,
 * or refetched for the entered account. A global-layout listener watches the visible window height
 * to detect the soft keyboard. It records the keyboard height once in shared data and pads the
 * form with a spacer, so the focus handlers can scroll the focused field to mid-screen above the
 * keyboard. Each network call is added to requests.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.bradetix.mengxiaozhuapp.ManagerHelper;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import cc.bradetix.mengxiaozhuapp.R;
import cc.bradetix.mengxiaozhuapp.callback.LoadCallback;
import cc.bradetix.mengxiaozhuapp.callback.ProgressCallback;
import cc.bradetix.mengxiaozhuapp.callback.ResultCallback;
import cc.bradetix.mengxiaozhuapp.model.LessonList;
import cc.bradetix.mengxiaozhuapp.model.SchoolBind;
import cc.bradetix.mengxiaozhuapp.model.SchoolConfig;
import cc.bradetix.mengxiaozhuapp.model.VerifyCode;
import cc.bradetix.mengxiaozhuapp.util.AppUtils;
import cc.bradetix.mengxiaozhuapp.util.ErrorHelper;

import org.xutils.common.Callback;
import org.xutils.common.util.DensityUtil;
import org.xutils.common.util.LogUtil;

public class SchoolBindActivity extends BaseMengActivity {

    /**
     * Read from shared data "session_id" in initView; it is sent with the captcha, bind and lesson
     * requests.
     */
    String sessionId;
    @BindView(R.id.et_student_id)
    EditText mEtStudentID;
    @BindView(R.id.et_student_pass)
    EditText mEtStudentPassword;
    @BindView(R.id.et_verify_code)
    EditText mEtVerifyCode;
    @BindView(R.id.tv_student_id_error)
    TextView mTvStudentIdError;
    @BindView(R.id.tv_student_pass_error)
    TextView mTvStudentPasswordError;
    @BindView(R.id.tv_verify_code_error)
    TextView mTvVerifyCodeError;
    @BindView(R.id.ll_verify_code)
    LinearLayout mLlVerifyCode;
    @BindView(R.id.iv_verify_code)
    ImageView mIvVerifyCode;
    @BindView(R.id.tv_verify_code_load_status)
    TextView mTvVerifyCodeLoadStatus;
    @BindView(R.id.fl_verify_code)
    FrameLayout flVerifyCode;
    @BindView(R.id.tv_login_protocol)
    TextView mTvLoginProtocol;
    @BindView(R.id.tv_school_name)
    TextView mTvSchoolName;
    @BindView(R.id.sc_main)
    ScrollView mScMain;
    @BindView(R.id.ll_main)
    LinearLayout mLlMain;

    /**
     * Taken from the intent; "lesson" and "score" change where openNextPage leads after a
     * successful bind.
     */
    String action;
    String studentId;
    String password;
    String verifyCode;
    String schoolName;
    int schoolId;

    /**
     * Set from each captcha response that is not deferred; clickBind only reads and checks the
     * captcha input while this is true.
     */
    boolean needVerifyCode;

    /**
     * 0 means not yet measured. The value is loaded from and saved to shared data
     * "keyboard_height", and the focus scroll handlers do nothing while it is 0.
     */
    int keyboardHeight = 0;
    int scrollOffset = 0;
    int scrollTarget = 0;
    /**
     * True from the keyboard-shown callback (onProgress) until the keyboard-hidden one (onStart).
     */
    boolean keyboardShown = false;
    /**
     * True when the server says the captcha depends on the account. The account field's DONE
     * action and its focus loss then request a captcha for the typed account.
     */
    boolean laterVerify=false;

    View decorView;
    /**
     * A blank view as tall as the keyboard, appended to mLlMain while the keyboard is up, so the
     * scroll view has room to lift the lower fields above it.
     */
    View keyboardSpacer;
    ProgressCallback keyboardListener;
    ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    /**
     * Tapping the captcha frame refetches it. The trimmed account is passed even when empty,
     * unlike requestVerifyCode, which passes null.
     */
    @OnClick(R.id.fl_verify_code)
    void refreshVerifyImage() {
        showVerifyCodeLoading();
        requestVerifyCodeFor(mEtStudentID.getText().toString().trim());
    }


    @OnClick(R.id.btn_bind)
    void clickBind() {
        // Fields are checked in order: account, password, then captcha. Only the first empty one
        // shows its error, and the request is skipped.
        studentId = mEtStudentID.getText().toString().trim();
        if (TextUtils.isEmpty(studentId)) {
            mTvStudentIdError.setText("账号不能为空");
            return;
        } else mTvStudentIdError.setText("");

        password = mEtStudentPassword.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            mTvStudentPasswordError.setText("密码不能为空");
            return;
        } else mTvStudentPasswordError.setText("");

        // When no captcha is needed, the verifyCode field is sent as it currently stands.
        if (needVerifyCode) {
            verifyCode = mEtVerifyCode.getText().toString().trim();
            if (TextUtils.isEmpty(verifyCode)) {
                mTvVerifyCodeError.setText("验证码不能为空");
                return;
            } else mTvVerifyCodeError.setText("");
        }

        // Sent with the school id as text and the type "edu". loadingDialog is passed in, which is
        // why each result branch below dismisses it unless it navigates on.
        Callback.Cancelable bindAccount = app.getHttpApi().bindAccount(this, sessionId, String.valueOf(schoolId),
                studentId, password, verifyCode, "edu", loadingDialog, new LoadCallback() {
                    @Override
                    public void onLoaded(String result) {
                        SchoolBind bind = gson.fromJson(result, SchoolBind.class);
                        // A non-zero outer code is a request-level error and is shown through
                        // ErrorHelper. The crawler code inside is only read when the outer code is
                        // 0.
                        if (bind.getCode() != 0) {
                            loadingDialog.dismiss();
                            ErrorHelper.showError(SchoolBindActivity.this, bind.getCode(), true);
                        } else {
                            int crawlerCode = bind.getCrawlerData().getCode();
                            if (crawlerCode == 0) {

                                app.setShareData("is_school_bind", true);
                                // Builds the binding key from acid, school id and account. For
                                // example, acid "a1", school 12 and account "2019001" give
                                // "a1-12-2019001", which openNextPage later uses to key the cached
                                // lessons.
                                app.setShareData("my_id", app.getShareDataStr("acid") + "-" +
                                        String.valueOf(schoolId) + "-" + studentId);
                                app.setShareData("student_id", studentId);

                                // Result code 220 reports a completed bind to the activity that
                                // started this one, before any navigation.
                                setResult(220);
                                openNextPage(action, sessionId);

                            } else {
                                // 40101 marks a wrong captcha: the message goes under the captcha
                                // field and a fresh captcha is requested without the account.
                                if (crawlerCode == 40101) {
                                    loadingDialog.dismiss();
                                    mTvVerifyCodeError.setText("验证码错误");
                                    requestVerifyCode();
                                } else {
                                    loadingDialog.dismiss();
                                    mTvVerifyCodeError.setText("");
                                    // 40203 is shown through ErrorHelper.showError; any other
                                    // crawler code becomes text under the password field.
                                    if (crawlerCode == 40203)
                                        ErrorHelper.showError(SchoolBindActivity.this, crawlerCode, true);
                                    else
                                        mTvStudentPasswordError.setText(ErrorHelper.getErrorMessage(crawlerCode));
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailed(Throwable error) {
                        // On failure only the loading dialog closes; the entered fields stay as
                        // they are.
                        loadingDialog.dismiss();
                    }
                });
        requests.add(bindAccount);
    }

    @OnClick(R.id.tv_school_name)
    void selectSchool() {
        // Result code 223 returns to the caller so another school can be picked.
        setResult(223);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        keyboardHeight = app.getShareDataInt("keyboard_height", 0);
        // With no stored keyboard height the keyboard is shown at start, so the layout listener
        // can measure it. Once a height is stored, the keyboard starts hidden.
        if (keyboardHeight == 0) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        } else {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        initView();
        loadData();

    }

    public void initView() {
        sessionId = app.getShareDataStr("session_id");

        SpannableString sp = new SpannableString("查询表示同意《用户注册协议》");
        // Index 6 is where the bracketed agreement title starts, so the title and its brackets are
        // blue and clickable, while the first six characters stay plain.
        sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorBlue)), 6, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ClickableSpan() {
                       @Override
                       public void onClick(View widget) {
                           Intent intent = new Intent(SchoolBindActivity.this, WebActivity.class);
                           intent.putExtra("url", "http://protocol.example/user-agreement");
                           intent.putExtra("title", "用户协议");
                           startActivity(intent);
                       }

                       @Override
                       public void updateDrawState(TextPaint ds) {
                           super.updateDrawState(ds);
                           ds.setUnderlineText(false);
                       }
                   }, 6, sp.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvLoginProtocol.setText(sp);
        // LinkMovementMethod is what delivers taps to the ClickableSpan; the transparent highlight
        // hides the tap colour on the span.
        mTvLoginProtocol.setHighlightColor(getResources().getColor(android.R.color.transparent));
        mTvLoginProtocol.setMovementMethod(LinkMovementMethod.getInstance());

        action = getIntent().getStringExtra("action");
        schoolName = getIntent().getStringExtra("schoolName");
        schoolId = getIntent().getIntExtra("schoolID", -1);
        mTvSchoolName.setText(schoolName);

        decorView = getWindow().getDecorView();
        keyboardSpacer = new View(this);
        initKeyboardListener();
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

            private final Rect visibleFrame = new Rect();
            private int lastHeight;

            @Override
            public void onGlobalLayout() {
                decorView.getWindowVisibleDisplayFrame(visibleFrame);
                int visibleHeight = visibleFrame.height();

                // 可见高度明显变小视为键盘弹出，明显变大视为键盘收起
                if (lastHeight != 0) {
                    // The 150-pixel margin ignores small height changes. For example, a visible
                    // height going from 1800 to 1000 reports a keyboard; with a window 2000 tall
                    // and a visible bottom at 1200, the keyboard height is 800. A rise of more
                    // than 150 reports the keyboard closing. The first layout only records the
                    // height.
                    if (lastHeight > visibleHeight + 150) {
                        int keyboardHeight = decorView.getHeight() - visibleFrame.bottom;
                        keyboardListener.onProgress(keyboardHeight);
                    } else if (lastHeight + 150 < visibleHeight) {
                        keyboardListener.onStart();
                    }
                }

                lastHeight = visibleHeight;
            }

        };

        decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

        bindFocusListeners();
    }

    private void bindFocusListeners() {

        // The focus listener factories receive the activity and reach it through the static
        // helpers below, which forward to instance methods.
        mEtStudentID.setOnFocusChangeListener(SchoolBindStudentIdFocusListener.create(this));


        mEtStudentPassword.setOnFocusChangeListener(SchoolBindPasswordFocusListener.create(this));

        mEtVerifyCode.setOnFocusChangeListener(SchoolBindVerifyCodeFocusListener.create(this));

        mEtStudentID.setOnEditorActionListener(SchoolBindEditorActionListener.create(this));

        // A view keeps a single focus-change listener, so this one replaces the one set for
        // mEtStudentID above. onStudentIdFocusForCaptchaAction runs the scroll logic itself before
        // its captcha check.
        mEtStudentID.setOnFocusChangeListener(SchoolBindStudentIdCaptchaListener.create(this));    /////第一筐失去焦点时，需要按账号获取验证码

    }

    static void onStudentIdFocus(SchoolBindActivity activity, View v, boolean hasfocus) {
        activity.onStudentIdFocusAction(v, hasfocus);
    }

    void onStudentIdFocusAction(View v, boolean hasfocus) {
        if (hasfocus && keyboardHeight != 0 && keyboardShown) {
            // Centres the field in the space above the keyboard. Example: screen 1920, keyboard
            // 800, 41dp = 123px, status bar 60. The target is (1920-800-123-60)/2 = 468. A field
            // at y 1200 gives an offset of 1200-123-60 = 1017, so the view scrolls by 549.
            scrollOffset = getStudentIdLocation()[1] - DensityUtil.dip2px(41.0F) - getStatusBarHeight();
            scrollTarget = (DensityUtil.getScreenHeight() - keyboardHeight - DensityUtil.dip2px(41.0F) - getStatusBarHeight()) / 2;
            mScMain.smoothScrollBy(0, scrollOffset - scrollTarget);
        }
    }

    static void onPasswordFocus(SchoolBindActivity activity, View v, boolean hasfocus) {
        activity.onPasswordFocusAction(v, hasfocus);
    }

    void onPasswordFocusAction(View v, boolean hasfocus) {
        // Same centring as the account field, measured from the password field's top.
        if (hasfocus && keyboardHeight != 0) {
            scrollOffset = getPasswordLocation()[1] - DensityUtil.dip2px(41.0F) - getStatusBarHeight();
            scrollTarget = (DensityUtil.getScreenHeight() - keyboardHeight - DensityUtil.dip2px(41.0F) - getStatusBarHeight()) / 2;
            mScMain.smoothScrollBy(0, scrollOffset - scrollTarget);
        }
    }

    static void onVerifyCodeFocus(SchoolBindActivity activity, View v, boolean hasfocus) {
        activity.onVerifyCodeFocusAction(v, hasfocus);
    }

    void onVerifyCodeFocusAction(View v, boolean hasfocus) {
        if (hasfocus && keyboardHeight != 0) {
            // Same centring, measured from the captcha field's top.
            scrollOffset = getVerifyCodeLocation()[1] - DensityUtil.dip2px(41.0F) - getStatusBarHeight();
            scrollTarget = (DensityUtil.getScreenHeight() - keyboardHeight - DensityUtil.dip2px(41.0F) - getStatusBarHeight()) / 2;
            mScMain.smoothScrollBy(0, scrollOffset - scrollTarget);
        }
    }

    static boolean onStudentIdEditor(SchoolBindActivity activity, TextView v, int action, KeyEvent event) {
        return activity.onStudentIdEditorAction(v, action, event);
    }

    boolean onStudentIdEditorAction(TextView v, int action, KeyEvent event) {
        // Returning false lets the IME's own DONE handling go on after the captcha request.
        if (action == EditorInfo.IME_ACTION_DONE && laterVerify) {
            studentId = mEtStudentID.getText().toString().trim();
            if (!TextUtils.isEmpty(studentId)) {
                requestVerifyCodeFor(studentId);
            }
        }
        return false;
    }

    static void onStudentIdFocusForCaptcha(SchoolBindActivity activity, View v, boolean hasfocus) {
        activity.onStudentIdFocusForCaptchaAction(v, hasfocus);
    }

    void onStudentIdFocusForCaptchaAction(View v, boolean hasfocus) {
        onStudentIdFocusAction(v, hasfocus);
        // Losing focus with deferred captcha and a non-empty account fetches the captcha for that
        // account.
        if (!hasfocus && laterVerify) {
            studentId = mEtStudentID.getText().toString().trim();
            if (!TextUtils.isEmpty(studentId)) {
                requestVerifyCodeFor(studentId);
            }
        }
    }

    private void initKeyboardListener() {
        keyboardListener = new ProgressCallback() {
            @Override
            public void onStart() {
                // Called when the visible height grows back, meaning the keyboard has closed.
                keyboardShown = false;
                // Removes the spacer added in onProgress, if it is present in mLlMain.
                mLlMain.removeView(keyboardSpacer);
            }

            @Override
            public void onProgress(int progress) {
                keyboardShown = true;
                // Only the first measurement is kept and saved; later shows reuse the stored
                // height.
                if (keyboardHeight == 0) {
                    keyboardHeight = progress;
                    app.setShareData("keyboard_height", keyboardHeight);
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, keyboardHeight);
                // A view that still has a parent cannot be added again, so the spacer is detached
                // before it is re-added at the end of mLlMain.
                ViewGroup parent = (ViewGroup) keyboardSpacer.getParent();
                if (null != parent) {
                    parent.removeView(keyboardSpacer);
                }
                keyboardSpacer.setLayoutParams(params);
                mLlMain.addView(keyboardSpacer);
            }


        };
    }


    public void loadData() {
        // The captcha row stays hidden until the school config decides how to show it.
        hideVerifyCode();
        loadSchoolConfig();
    }

    public void loadSchoolConfig() {
        app.getHttpApi().getSchoolConfig(app.token, schoolId, new LoadCallback() {
            @Override
            public void onLoaded(String result) {
                LogUtil.e("getSchoolConfig=" + result);
                SchoolConfig schoolConfig = gson.fromJson(result, SchoolConfig.class);
                // Only a successful config with preload_captcha shows the loading placeholder
                // before the request. A failed config is handled like one without preloading: the
                // row stays hidden while the captcha is fetched.
                if (schoolConfig.getCode() == 0 && schoolConfig.getData() != null && schoolConfig.getData().getPreload_captcha()) {
                    showVerifyCodeLoading();
                    requestVerifyCode();
                } else {
                    hideVerifyCode();
                    requestVerifyCode();
                }
            }

            @Override
            public void onFailed(Throwable error) {

                hideVerifyCode();
                requestVerifyCode();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_school_bind;
    }

    private void requestVerifyCode() {
        requestVerifyCodeFor(null);
    }

    final void requestVerifyCodeFor(String studentId) {
        Callback.Cancelable verifyCode = app.getHttpApi().getVerifyCode(this, sessionId, String.valueOf(schoolId), studentId, loadingDialog, false, new LoadCallback() {
            @Override
            public void onLoaded(String result) {
                // The status text is hidden on every response; the retry, loading and image states
                // below set it again as needed.
                mTvVerifyCodeLoadStatus.setVisibility(View.GONE);
                LogUtil.e("verify_code=" + result);
                VerifyCode code = gson.fromJson(result, VerifyCode.class);
                if (code.getCode() != 0) {
                    showVerifyCodeRetry();
                } else {
                    if (code.getCrawlerData().getCode() != 0) {
                        showVerifyCodeRetry();
                    } else {
                        // A response without data counts as not deferred.
                        laterVerify=code.getCrawlerData().getData() != null && code.getCrawlerData().getData().isLater();
                        if(laterVerify) {
                            String studentIdX = mEtStudentID.getText().toString();
                            // With no account typed yet, the row is hidden until the account field
                            // triggers a request. Otherwise the captcha is requested again with
                            // the account, and that response decides the next state.
                            if (TextUtils.isEmpty(studentIdX)) {
                                hideVerifyCode();
                            }else{
                                    showVerifyCodeLoading();
                                    requestVerifyCodeFor(studentIdX);
                            }
                        } else {
                            VerifyCode.CrawlerDataBean.DataBean verifyCodeData=code.getCrawlerData().getData();
                            // Data missing on a non-deferred response shows the retry state.
                            if(verifyCodeData==null){
                                showVerifyCodeRetry();
                            } else {
                                needVerifyCode = verifyCodeData.isNeed();
                                if (!needVerifyCode) {
                                    hideVerifyCode();
                                } else {
                                    // Stores the current time in milliseconds each time a captcha
                                    // image is needed.
                                    app.setShareData("bind_school_verify_timestamp", System.currentTimeMillis());
                                    showVerifyCodeLoading();
                                    String data = code.getCrawlerData().getData().getImg();
                                    if (!TextUtils.isEmpty(data)) {
                                        // The image arrives as Base64 text and is decoded to bytes
                                        // that Glide loads directly. With no disk cache, each
                                        // fetch shows the new captcha rather than a stored one.
                                        byte[] bytes = Base64.decode(data, Base64.DEFAULT);
                                        // The status text stays up and the image stays hidden
                                        // until onResourceReady switches to the image.
                                        mTvVerifyCodeLoadStatus.setVisibility(View.VISIBLE);
                                        mIvVerifyCode.setVisibility(View.GONE);
                                        ManagerHelper.getFragmentForActivity(SchoolBindActivity.this)
                                                .load(bytes)
                                                .listener(new RequestListener<Drawable>() {
                                                    @Override
                                                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                        showVerifyCodeRetry();
                                                        return false;
                                                    }

                                                    @Override
                                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                        showVerifyCodeImage();
                                                        return false;
                                                    }
                                                })
                                                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                                                .into(mIvVerifyCode);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailed(Throwable error) {
                // A failed request leaves the row in the retry state, so a tap on the frame
                // fetches again.
                showVerifyCodeRetry();
            }
        });
        requests.add(verifyCode);
    }

    /**
     * getLocationOnScreen fills x at index 0 and y at index 1; the focus handlers use y for their
     * scroll arithmetic.
     */
    public int[] getStudentIdLocation() {
        int[] location = new int[2];
        mEtStudentID.getLocationOnScreen(location);
        return location;
    }

    public int[] getPasswordLocation() {
        int[] location = new int[2];
        mEtStudentPassword.getLocationOnScreen(location);
        return location;
    }

    public int[] getVerifyCodeLocation() {
        int[] location = new int[2];
        mEtVerifyCode.getLocationOnScreen(location);
        return location;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the layout listener so later layouts of the decor view no longer call
        // keyboardListener.
        decorView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
    }

    public void openNextPage(String action, String sessionId) {
        // "lesson" opens the lesson page straight away without fetching lessons first.
        if ("lesson".equals(action)) {
            loadingDialog.dismiss();
            Intent intent = new Intent(this, LessonActivity.class);
            startActivity(intent);
            finish();
        } else {
            final String ac = action;
            // On code 0 the raw lesson JSON is cached under my_id plus "-lesson_json", e.g.
            // "a1-12-2019001-lesson_json", and the lesson widget is refreshed. Both a result and
            // an error then navigate; onWarning takes no action.
            Callback.Cancelable getLesson = app.getHttpApi().getLessons(this, sessionId, false, loadingDialog, false, new ResultCallback() {
                @Override
                public void onResult(String result) {
                    LessonList lessonList = gson.fromJson(result, LessonList.class);
                    if (lessonList.getCode() == 0) {
                        app.setShareData(app.getShareDataStr("my_id") + "-lesson_json", result);
                        AppUtils.refreshLessonWidget(SchoolBindActivity.this);
                    }
                    navigateByAction(ac);
                }

                @Override
                public void onWarning(String result) {

                }

                @Override
                public void onError(Throwable error) {
                    navigateByAction(ac);
                }
            });
            requests.add(getLesson);

        }
    }

    private void navigateByAction(String action) {
        // "score" opens the score page; any other action just closes this screen.
        if ("score".equals(action)) {
            Intent intent = new Intent(this, ScoreActivity.class);
            startActivity(intent);
            finish();
        } else {

            finish();
        }
    }

    private void showVerifyCodeLoading() {
        mLlVerifyCode.setVisibility(View.VISIBLE);
        mTvVerifyCodeLoadStatus.setVisibility(View.VISIBLE);
        mTvVerifyCodeLoadStatus.setText("加载中...");
        mIvVerifyCode.setVisibility(View.GONE);
        // The frame is not clickable while loading, so taps cannot start overlapping captcha
        // requests.
        flVerifyCode.setClickable(false);
    }

    private void showVerifyCodeImage() {
        mLlVerifyCode.setVisibility(View.VISIBLE);
        mTvVerifyCodeLoadStatus.setVisibility(View.GONE);
        mIvVerifyCode.setVisibility(View.VISIBLE);
        // Clicking the shown image fetches a new captcha through refreshVerifyImage.
        flVerifyCode.setClickable(true);
    }

    private void showVerifyCodeRetry() {
        mLlVerifyCode.setVisibility(View.VISIBLE);
        mTvVerifyCodeLoadStatus.setVisibility(View.VISIBLE);
        mTvVerifyCodeLoadStatus.setText("重新拉取");
        mIvVerifyCode.setVisibility(View.GONE);
        // The retry state keeps the frame clickable, so a tap runs refreshVerifyImage.
        flVerifyCode.setClickable(true);
    }

    private void hideVerifyCode() {
        mLlVerifyCode.setVisibility(View.GONE);
        // Hiding the whole row is enough; only mLlVerifyCode's visibility changes here.
        flVerifyCode.setClickable(true);
    }

}
