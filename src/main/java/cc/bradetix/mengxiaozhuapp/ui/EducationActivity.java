/*
 * Shows the user's education account binding and its push setting, lets the user unbind the
 * account, and toggles push. Each resume calls loadBindInfo, whose server reply chooses the bound
 * or unbound layout and sets pushEnabled and the switch. The switch ignores touches. A view placed
 * over it sends the opposite of pushEnabled to the server, and only a successful reply flips the
 * flag, the switch and the JPush state. Cancelable handles from the toggle and load requests go
 * into the inherited requests collection.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import android.os.Bundle;
import android.support.v4.app.NotificationManagerCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.bradetix.mengxiaozhuapp.R;
import cc.bradetix.mengxiaozhuapp.callback.LoadCallback;
import cc.bradetix.mengxiaozhuapp.dialog.NoticeTipDialog;
import cc.bradetix.mengxiaozhuapp.model.EducationBean;
import cc.bradetix.mengxiaozhuapp.model.ResultBoo;
import cc.bradetix.mengxiaozhuapp.util.AppUtils;
import cc.bradetix.mengxiaozhuapp.util.ErrorHelper;

import cn.jpush.android.api.JPushInterface;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;

public class EducationActivity extends BaseMengActivity {
    @BindView(R.id.switch_push)
    Switch mSwitchPush;
    @BindView(R.id.tv_activity_education_school_name)
    TextView tvSchoolName;
    @BindView(R.id.tv_activity_education_account)
    TextView mTvAccount;
    @BindView(R.id.ll_activity_education_no_bind)
    LinearLayout llNoBind;
    @BindView(R.id.rl_activity_education_bind)
    RelativeLayout rlBind;

    /**
     * Last push state confirmed by the server. It is false until loadBindInfo's reply arrives, and
     * only that reply or a successful toggle changes it.
     */
    private boolean pushEnabled;
    /**
     * Built in setupViews and shown only when push is turned on while system notifications for the
     * app are off.
     */
    NoticeTipDialog noticeDialog;

    @OnClick(R.id.btn_unbind)
    void unBind() {
        // If the reply's data is true, the stored shared data is cleared and the unbound layout is
        // shown. Any other reply is shown through ErrorHelper by its code.
        app.getHttpApi().unbindEducation(this, app.token, loadingDialog, new LoadCallback() {
            @Override
            public void onLoaded(String result) {
                ResultBoo resultBoo = gson.fromJson(result, ResultBoo.class);
                if (resultBoo.isData()) {
                    showToast("解绑成功");
                    AppUtils.clearShareData(app);
                    showUnboundView();
                } else {
                    ErrorHelper.showError(EducationActivity.this, resultBoo.getCode());
                }
            }

            @Override
            public void onFailed(Throwable e) {
            }
        });
    }

    @OnClick(R.id.view_on_switch)
    void clickSwitchAboveView() {
        // Sends the wanted new state, not the current one. With pushEnabled false the request
        // carries true; on success pushEnabled becomes true, the switch is checked and JPush
        // resumes. A failed reply leaves the flag and the switch unchanged.
        Callback.Cancelable requestHandler = app.getHttpApi().setEducationPush(this, app.token, !pushEnabled
                , loadingDialog, new LoadCallback() {
                    @Override
                    public void onLoaded(String result) {
                        ResultBoo resultBoo = gson.fromJson(result, ResultBoo.class);
                        if (resultBoo.isData()) {
                            pushEnabled = !pushEnabled;
                            mSwitchPush.setChecked(pushEnabled);
                            if (EducationActivity.this.pushEnabled) {
                                JPushInterface.resumePush(EducationActivity.this);

                                //通知没打开时 弹出提示dialog
                                if (!NotificationManagerCompat.from(EducationActivity.this).areNotificationsEnabled()) {
                                    noticeDialog.show();
                                }

                            } else {
                                JPushInterface.stopPush(EducationActivity.this);
                            }
                        } else {
                            ErrorHelper.showError(EducationActivity.this, resultBoo.getCode());
                        }
                    }

                    @Override
                    public void onFailed(Throwable e) {

                    }
                });
        requests.add(requestHandler);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupViews dereferences mSwitchPush, so it relies on the view fields already being bound
        // when onCreate reaches it.
        setupViews();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_education;
    }

    public void setupViews() {
        // direct touches are swallowed; the switch only follows the server's answer
        mSwitchPush.setOnTouchListener((v, event) -> true);

        // The callback passed here is empty, so the dialog's button triggers no extra work in this
        // activity.
        noticeDialog = new NoticeTipDialog(this, R.style.WhiteRoundDialog, "知道了", "您已关闭萌小助的通知\n请在手机功能中找到应用\n程序\"萌小助\"打开\"允许通知\"", () -> {
        });
    }


    public void loadBindInfo() {
        Callback.Cancelable requestHandler = app.getHttpApi().getEducation(EducationActivity.this, app.token, true, true, loadingDialog, new LoadCallback() {
            @Override
            public void onLoaded(String result) {
                LogUtil.e("edu=" + result);
                EducationBean eduResult = gson.fromJson(result, EducationBean.class);
                // Code 0 is the success case. Any other code goes to ErrorHelper and leaves the
                // layout, the flag and the switch as they were.
                if (eduResult.getCode() == 0) {
                    if (eduResult.getData().isHasBound()) {
                        showBoundView();
                        tvSchoolName.setText(eduResult.getData().getSchoolName());
                        mTvAccount.setText(eduResult.getData().getStudentID());
                    } else {
                        showUnboundView();
                    }
                    // Push state is read whether or not an account is bound, so the switch
                    // reflects the server in both layouts.
                    pushEnabled = eduResult.getData().isPushStatus();
                    mSwitchPush.setChecked(pushEnabled);
                } else {
                    ErrorHelper.showError(EducationActivity.this, eduResult.getCode());
                }
            }

            @Override
            public void onFailed(Throwable e) {

            }
        });
        requests.add(requestHandler);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume, not once in onCreate, refreshes the binding and push state
        // whenever the screen comes back to the front.
        loadBindInfo();
    }


    /**
     * The two containers are exclusive: showBoundView and showUnboundView each make one visible
     * and hide the other.
     */
    private void showBoundView() {
        llNoBind.setVisibility(View.GONE);
        rlBind.setVisibility(View.VISIBLE);
    }

    private void showUnboundView() {
        llNoBind.setVisibility(View.VISIBLE);
        rlBind.setVisibility(View.GONE);
    }

}
