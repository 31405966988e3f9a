/*
 * Shows and edits the user's nickname and avatar, held in the app-stored strings "nickname" and
 * "photo_url". Tapping the avatar requests storage read permission; once it is granted the user
 * picks one image, the code fetches an upload token, uploads the file to Qiniu and saves the
 * resulting URL through updateProfile. The save action sends an edited nickname together with the
 * current photo URL. updateProfile writes the local values only after the server reports success,
 * so a failed call leaves stored data as it was.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cc.bradetix.mengxiaozhuapp.R;
import cc.bradetix.mengxiaozhuapp.callback.HttpCallback;
import cc.bradetix.mengxiaozhuapp.callback.ConfirmCallback;
import cc.bradetix.mengxiaozhuapp.dialog.TipDialog;
import cc.bradetix.mengxiaozhuapp.model.ResultBoo;
import cc.bradetix.mengxiaozhuapp.model.Upload;

import com.bumptech.glide.request.RequestOptions;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class PersonalInfoActivity extends BaseActivity {

    @BindView(R.id.et_activity_personal_nickname)
    EditText mEtNickname;

    @BindView(R.id.img_activity_personal_photo)
    RoundedImageView mCIvPhoto;

    String token;
    String nickname;

    TipDialog permissionDialog;
    /**
     * Both request paths use this code, and onRequestPermissionsResult acts only on it.
     */
    final int permissionRequestCode = 100;

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_info;
    }

    public void initViews() {
        token = getApp().getString("token");
        // Shown when the system says a rationale is due; confirming repeats the permission request
        // with the same code.
        permissionDialog = new TipDialog(this, R.style.WhiteRoundDialog, "您上次没有授权，需要重新授权吗？");
        permissionDialog.setConfirmCallback(new ConfirmCallback() {
            @Override
            public void onConfirm() {
                ActivityCompat.requestPermissions(PersonalInfoActivity.this, new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE}, permissionRequestCode);
            }
        });
    }

    /**
     * Fills the form from stored values; the image loader shows a placeholder while loading and an
     * error image if the URL fails.
     */
    public void loadProfile() {
        nickname = getApp().getString("nickname");
        mEtNickname.setText(nickname);
        String photoUrl = getApp().getString("photo_url");
        getApp().getImageLoader().load(photoUrl)
                .apply(new RequestOptions().placeholder(R.mipmap.img_default_photo)
                .error(R.mipmap.img_error)
                .dontAnimate())
                .into(mCIvPhoto);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();
        loadProfile();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The image picker is a shared instance, so it is released together with this screen.
        com.pizidea.imagepicker.AndroidImagePicker.getInstance().onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case permissionRequestCode:
                // grantResults can be empty when the request is interrupted, so its length is
                // checked before reading the first entry.
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    Log.e("fff", "授权了，想干啥就干啥吧");
                    //授权了~~
                    com.pizidea.imagepicker.AndroidImagePicker.getInstance().pickSingle(this, true, new com.pizidea.imagepicker.AndroidImagePicker.OnImagePickCompleteListener() {
                        @Override
                        public void onImagePickComplete(List<com.pizidea.imagepicker.bean.ImageItem> images) {
                            // A null or empty selection stops here without showing the loading
                            // dialog.
                            if (images != null && images.size() > 0) {
                                final File avatarFile = new File(images.get(0).path);
                                loadingDialog.show();
                                getApp().getHttpApi().getUploadToken(token, new HttpCallback() {
                                    @Override
                                    public void onSuccess(String response) {
                                        LogUtil.e("upload response received");
                                        final Upload upload = gson.fromJson(response, Upload.class);
                                        if (upload.getCode() == 0) {
                                            // The base URL from the token response is stored under
                                            // "qiniu_base_url".
                                            getApp().putString("qiniu_base_url", upload.getData().getBaseUrl());
                                            // The upload key is the current time in milliseconds;
                                            // on success the photo URL becomes baseUrl + "/" +
                                            // key, e.g. key 12345 gives base/12345.
                                            getApp().getUploadManager().put(avatarFile, String.valueOf(System.currentTimeMillis()), upload.getData().getToken(), new UpCompletionHandler() {
                                                @Override
                                                public void complete(String key, ResponseInfo info, JSONObject response) {
                                                    // The dialog is dismissed on every upload outcome
                                                    // before the status is checked.
                                                    loadingDialog.dismiss();
                                                    // On status 200 the profile is saved with the
                                                    // currently stored nickname, not with any unsaved
                                                    // text edited since.
                                                    if (info.statusCode == 200) {
                                                        String url = upload.getData().getBaseUrl() + "/" + key;
                                                        updateProfile(getApp().getString("nickname"), url);
                                                    } else {
                                                        showToast(info.error);
                                                    }
                                                }
                                            }, null);
                                        } else {
                                            // A non-zero code only dismisses the dialog; no
                                            // message is shown.
                                            loadingDialog.dismiss();
                                        }
                                    }

                                    @Override
                                    public void onFailure(Throwable throwable) {
                                        loadingDialog.dismiss();
                                        showToast(String.valueOf(throwable.getMessage()));
                                    }
                                });
                            }
                        }
                    });
                }
                break;
        }
    }


    @OnClick(R.id.img_activity_personal_photo)
    void uploadPhoto() {
        // Every path ends in a permission request, directly or through the dialog's confirm; when
        // already granted the system reports it granted, so onRequestPermissionsResult is the only
        // way into the picker.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                Log.e("aaa", "解释一下");
                permissionDialog.show();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE}, permissionRequestCode);
            }
        } else {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE}, permissionRequestCode);
        }
    }

    @OnClick(R.id.layout_common_actionbar_right)
    void save() {
        String toAddNickname = mEtNickname.getText().toString();
        // Only a nickname that differs from the stored one is sent; unchanged text makes no
        // request.
        if (!getApp().getString("nickname").equals(toAddNickname)) {
            updateProfile(toAddNickname, getApp().getString("photo_url"));
        }
    }

    /**
     * Sends both values together; on a true data flag it stores both and reloads the avatar,
     * otherwise it shows the server message and stored values stay unchanged.
     */
    private void updateProfile(final String toAddNickname, final String toAddPhotoUrl) {
        getApp().getHttpApi().updateUserInfo(token, toAddNickname, toAddPhotoUrl, loadingDialog, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtil.e("update=" + response);
                ResultBoo resultBoo = gson.fromJson(response, ResultBoo.class);
                if (resultBoo.isData()) {
                    getApp().putString("photo_url", toAddPhotoUrl);
                    getApp().putString("nickname", toAddNickname);
                    getApp().getImageLoader().load(toAddPhotoUrl)
                            .apply(new RequestOptions().error(R.mipmap.img_error)
                            .dontAnimate())
                            .into(mCIvPhoto);
                } else {
                    showToast(resultBoo.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        });
    }
}
