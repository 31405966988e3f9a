/*
 * Shows the user's masked phone number on a profile page and sends its rows to the settings,
 * education and personal-info screens. Each onResume calls refreshUserInfo. When the app's shared
 * data already holds a phone, refreshUserInfo shows it. Otherwise it requests the user record with
 * the app token, and handleUserResponse stores the nickname, avatar URL and phone so later
 * refreshes take the cached path. refreshUserInfo also assigns mainActivity, which clickEducation
 * and handleUserResponse read, so it must run before either of them.
 */
package cc.bradetix.mengxiaozhuapp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.bradetix.mengxiaozhuapp.R;
import cc.bradetix.mengxiaozhuapp.callback.ResultCallback;
import cc.bradetix.mengxiaozhuapp.dialog.NoLoginTipDialog;
import cc.bradetix.mengxiaozhuapp.model.User;
import cc.bradetix.mengxiaozhuapp.ui.EducationActivity;
import cc.bradetix.mengxiaozhuapp.ui.LoginActivity;
import cc.bradetix.mengxiaozhuapp.ui.PersonalInfoActivity;
import cc.bradetix.mengxiaozhuapp.ui.MainActivity;
import cc.bradetix.mengxiaozhuapp.ui.SettingActivity;
import cc.bradetix.mengxiaozhuapp.util.CommonUtils;

import com.makeramen.roundedimageview.RoundedImageView;

import org.xutils.common.Callback;

public class MyFragment extends BaseHttpFragment {


    @BindView(R.id.rl_fragment_my_info)
    RelativeLayout mRlayoutUserInfo;
    @BindView(R.id.tv_fragment_my_info_details)
    TextView mTvName;
    @BindView(R.id.iv_fragment_my_photo)
    RoundedImageView mCIvPhoto;

    String nickname;
    /**
     * Host activity, assigned only in refreshUserInfo, so it stays null until the first onResume
     * has run.
     */
    MainActivity mainActivity;
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_my, null);
        ButterKnife.bind(this, rootView);
        // The user info row opens the nickname and avatar editor.
        mRlayoutUserInfo.setOnClickListener(v -> startActivity(new Intent(getContext(), PersonalInfoActivity.class)));
        return rootView;
    }

    @OnClick(R.id.rl_fragment_my_setting)
    void clickSetting() {
        startActivity(new Intent(getContext(), SettingActivity.class));
    }

    @OnClick(R.id.rl_fragment_my_education)
    void clickEducation() {
        // A null or empty token counts as logged out. The dialog's confirm button leads to
        // LoginActivity, and the education screen opens only once a token exists.
        if (TextUtils.isEmpty(mainActivity.app.token)) {
            NoLoginTipDialog dialog = new NoLoginTipDialog(getContext(), R.style.WhiteRoundDialog);
            dialog.show();
            dialog.setConfirmCallback(() -> {
                startActivity(new Intent(mainActivity, LoginActivity.class));
            });
        }else {
            startActivity(new Intent(getContext(), EducationActivity.class));
        }
    }

    public void refreshUserInfo(){

        // The cast requires the host to be a MainActivity.
        mainActivity = ((MainActivity) getActivity());
        // A stored phone means the user was already fetched, so it is shown masked and no request
        // is sent.
        String phone = mainActivity.app.getShareDataStr("phone");
        if (!TextUtils.isEmpty(phone)) {
            mTvName.setText(CommonUtils.maskPhoneNumber(phone));
        } else {
            // No cached phone, so the user record is fetched with the current token. The returned
            // handle joins the inherited pendingRequests list.
            Callback.Cancelable cancelable = mainActivity.app.getHttpApi().getUserInfo(mainActivity.app.token, new ResultCallback() {
                @Override
                public void onResult(String response) {
                    handleUserResponse(response);
                }

                @Override
                public void onWarning(String response) {
                    handleUserResponse(response);
                }

                @Override
                public void onError(Throwable error) {
                    // A failed request leaves a dash where the phone would be.
                    mTvName.setText("-");
                }
            });
            pendingRequests.add(cancelable);
        }
    }
    private void handleUserResponse( String response) {
        User user = mainActivity.gson.fromJson(response, User.class);
        // Code 0 is success. Any other code shows a dash and stores nothing.
        if (user.getCode() == 0) {
            mTvName.setText(CommonUtils.maskPhoneNumber(user.getData().getTelephone()));
            mainActivity.app.setShareData("nickname", user.getData().getNickname());
            mainActivity.app.setShareData("photo_url", user.getData().getAvatar());
            // Storing the phone here makes the next refreshUserInfo take the cached branch instead
            // of calling the server.
            mainActivity.app.setShareData("phone", user.getData().getTelephone());
            nickname = user.getData().getNickname();
        } else {
            mTvName.setText("-");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the foreground. After one successful fetch, this only reads the
        // cached phone.
        refreshUserInfo();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
