/*
 * Reads a QR code either from the camera, through a capture fragment placed in fl_scan, or from an
 * image picked from the gallery. Both paths return the decoded text as "result_string", with
 * "result_type" 1, under RESULT_OK and finish the activity; a failed decode shows a toast and
 * keeps the screen open. Gallery access goes through ScanActivityPermissionsDispatcher, which
 * calls showAlbum once storage access is granted and onStorageDenied or onStorageNeverAskAgain
 * otherwise. The permission dialog is built during onCreate, so it exists before any of those
 * callbacks can show it.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;

import butterknife.OnClick;

import cc.bradetix.mengxiaozhuapp.R;
import cc.bradetix.mengxiaozhuapp.callback.ConfirmCallback;
import cc.bradetix.mengxiaozhuapp.dialog.TipDialog;
import cc.bradetix.mengxiaozhuapp.util.ImageUtils;

import org.xutils.common.util.LogUtil;

public class ScanActivity extends BaseMengActivity {

    /**
     * Tags the gallery pick so that onActivityResult can tell it apart from other results.
     */
    private int albumRequestCode = 222;

    /**
     * Built once in showPermissionTip and shown by both denial callbacks.
     */
    private TipDialog permissionTipDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initScanner();
    }

    public void initScanner() {
        com.uuzuche.lib_zxing.activity.CaptureFragment captureFragment = new com.uuzuche.lib_zxing.activity.CaptureFragment();
        // Gives the capture fragment the app's own camera layout.
        com.uuzuche.lib_zxing.activity.CodeUtils.setFragmentArgs(captureFragment, R.layout.layout_my_camera);
        captureFragment.setAnalyzeCallback(new com.uuzuche.lib_zxing.activity.CodeUtils.AnalyzeCallback() {
            @Override
            public void onAnalyzeSuccess(Bitmap bitmap, String result) {
                Intent resultIntent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putInt("result_type", 1);
                bundle.putString("result_string", result);
                resultIntent.putExtras(bundle);
                ScanActivity.this.setResult(RESULT_OK, resultIntent);
                ScanActivity.this.finish();
            }

            @Override
            public void onAnalyzeFailed() {
                ScanActivity.this.showToast("扫描失败");
            }
        });

        // Replaces whatever is in fl_scan, so the fragment is attached as soon as the transaction
        // runs.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_scan, captureFragment).commit();

        // Only builds the dialog; it stays hidden until a storage denial shows it.
        showPermissionTip();
    }

    private void showPermissionTip() {
        permissionTipDialog = new TipDialog(this,
                                            R.style.WhiteRoundDialog,
                                            "相册权限\n请在系统[设置] > [应用程序] > [萌小助] > [权限]允许萌小助访问您的手机存储",
                                            "设置");
        // Opens the system settings screen; onActivityResult acts only on albumRequestCode, so
        // returning from settings does nothing here.
        permissionTipDialog.setConfirmCallback((ConfirmCallback) () -> startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0));
    }

    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == this.albumRequestCode) {
            // Without result data there is no image URI to decode, so the method returns quietly.
            if (data == null) return;
            Uri imageUri = data.getData();
            try {
                // A URI that cannot be opened makes getBitmap throw, which lands in the catch and
                // shows the failure toast.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), imageUri);
                String imagePath = ImageUtils.getPath(this, imageUri);

                LogUtil.e("path=" + imagePath);

                // The decode works from the file path returned by ImageUtils, not from the bitmap
                // loaded above.
                com.uuzuche.lib_zxing.activity.CodeUtils.analyzeBitmap(imagePath, new com.uuzuche.lib_zxing.activity.CodeUtils.AnalyzeCallback() {
                    @Override
                    public void onAnalyzeSuccess(Bitmap bitmap, String result) {
                        LogUtil.e("图片二维码扫描结果=" + result);
                        Intent resultIntent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putInt("result_type", 1);
                        bundle.putString("result_string", result);
                        resultIntent.putExtras(bundle);
                        ScanActivity.this.setResult(RESULT_OK, resultIntent);
                        ScanActivity.this.finish();
                    }

                    @Override
                    public void onAnalyzeFailed() {
                        ScanActivity.this.showToast("扫描失败");
                    }
                });

                // The loaded bitmap is released as soon as the decode call returns.
                if (bitmap != null) {
                    bitmap.recycle();
                }
            } catch (Exception e) {
                e.printStackTrace();
                ScanActivity.this.showToast("扫描失败");
            }
        }
    }

    @OnClick(R.id.tv_album)
    void openAlbum() {
        // The dispatcher checks storage access and calls showAlbum directly when it is granted, or
        // requests it first.
        ScanActivityPermissionsDispatcher.showAlbumWithCheck(this);
    }

    void showAlbum() {
        openImagePicker();
    }

    void showRationaleForStorage(permissions.dispatcher.PermissionRequest request) {
        // Proceeds at once, so the system permission request appears without an explanation step.
        request.proceed();
    }

    void onStorageDenied() {
        // Denial and never-ask-again both show the same dialog pointing to the app's permission
        // settings.
        permissionTipDialog.show();
    }

    void onStorageNeverAskAgain() {
        permissionTipDialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets the dispatcher route it to showAlbum or to one of the denial
        // callbacks.
        ScanActivityPermissionsDispatcher.onRequestPermissionsResult(this,
                                                                     requestCode,
                                                                     grantResults);
    }

    //打开图库
    private void openImagePicker() {
        // GET_CONTENT with CATEGORY_OPENABLE asks only for images that can be opened as a stream,
        // and the result arrives under albumRequestCode.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(intent, albumRequestCode);
    }
}
