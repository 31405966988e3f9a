/*
 * Settings screen driven by ButterKnife bindings: taps on the rows call the click methods, which
 * either show a confirm dialog built in onCreate or start another screen. Screens started for a
 * result report back through onActivityResult, where a scan result becomes a shared timetable
 * preview, another in-app page, or plain text. The cache size comes from walking the internal and
 * external cache folders, and it is read again after the background clear finishes.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.bradetix.mengxiaozhuapp.R;
import cc.bradetix.mengxiaozhuapp.dialog.TipDialog;
import cc.bradetix.mengxiaozhuapp.fragment.AcademicTermUtils;
import cc.bradetix.mengxiaozhuapp.util.AppUtils;
import cc.bradetix.mengxiaozhuapp.util.CommonUtils;

import java.io.File;

import org.xutils.common.util.LogUtil;

/**
 * Settings: clear the cache (size shown, cleared off the main thread), share the current term's
 * timetable as a QR code, scan a QR code (a shared timetable opens its preview), and log out.
 */
public class SettingActivity extends BaseMengActivity {

    @BindView(R.id.tv_setting_cache_size)
    TextView mTvCacheSize;
    @BindView(R.id.btn_setting_logout)
    TextView mBtnLogout;

    TipDialog clearCacheDialog;
    TipDialog logoutDialog;

    private static final int REQUEST_SCAN = 1;
    private static final int REQUEST_TERM = 343;

    @OnClick(R.id.rl_setting_clear_cache)
    void clickClearCache() {
        clearCacheDialog.show();
    }

    @OnClick(R.id.rl_setting_share_lesson)
    void clickShareLesson() {
        // The QR code shares the current term's timetable; without a current term the term list
        // comes first.
        if (AcademicTermUtils.getTermNo() <= 0) {
            startActivityForResult(new Intent(this, MyTermActivity.class), REQUEST_TERM);
        } else {
            startActivity(new Intent(this, LessonQRcodeActivity.class));
        }
    }

    @OnClick(R.id.rl_setting_scan)
    void clickScan() {
        startActivityForResult(new Intent(this, ScanActivity.class), REQUEST_SCAN);
    }

    @OnClick(R.id.btn_setting_logout)
    void clickLogout() {
        logoutDialog.show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both dialogs are built here, before any click can reach show(), so the click methods use
        // them without a null check.
        clearCacheDialog = new TipDialog(this, R.style.WhiteRoundDialog, "确定要清除缓存吗？");
        // Clearing walks the folders on a new thread to keep file I/O off the main thread; the
        // size is then reread on the UI thread, because mTvCacheSize may only be touched there.
        clearCacheDialog.setConfirmCallback(() -> new Thread(() -> {
            deleteFiles(getCacheDir());
            deleteFiles(getExternalCacheDir());
            runOnUiThread(this::showCacheSize);
        }).start());
        logoutDialog = new TipDialog(this, R.style.WhiteRoundDialog, "确定要退出登录吗？");
        logoutDialog.setConfirmCallback(() -> {
            AppUtils.clearLoginData(app);
            showToast("已退出登录");
            finish();
        });
        // The logout button only appears while a token is held, so a logged-out user never sees
        // it.
        mBtnLogout.setVisibility(TextUtils.isEmpty(app.token) ? View.GONE : View.VISIBLE);
        showCacheSize();
    }

    private void showCacheSize() {
        // Either cache folder may be null, and sizeOf counts that as 0. Example: 1,572,864 bytes
        // gives 1.5, which is formatted to two decimals with "M" added.
        long size = sizeOf(getCacheDir()) + sizeOf(getExternalCacheDir());
        mTvCacheSize.setText(CommonUtils.formatDecimal(String.valueOf(size / 1024f / 1024f), 2) + "M");
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void deleteFiles(File dir) {
        // Empties the folder depth-first, so each child folder is already empty when its own
        // delete runs; the folder passed in is kept and only its contents go.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            deleteFiles(child);
            child.delete();
        }
    }

    /**
     * A scanned app link (…://page/…) opens its page, a shared timetable its preview; any other
     * text is shown as it is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code of 200 from the term list leads on to the QR screen; any other answer
        // leaves the user here.
        if (requestCode == REQUEST_TERM && resultCode == 200) {
            startActivity(new Intent(this, LessonQRcodeActivity.class));
            return;
        }
        // Cancelled scans and other requests stop here, so result below comes from the scanner's
        // "result_string" extra, which may still be null.
        if (requestCode != REQUEST_SCAN || resultCode != RESULT_OK || data == null) {
            return;
        }
        String result = data.getStringExtra("result_string");
        Uri uri = result == null ? null : Uri.parse(result);
        // Example: a link with host page, path /ShareLesson and query termLessonId=12&schoolId=3
        // opens the preview with 12 and 3; a missing or non-numeric value arrives as -1.
        if (uri != null && "page".equals(uri.getHost()) && "/ShareLesson".equals(uri.getPath())) {
            Intent intent = new Intent(this, ShareLessonInfoActivity.class);
            intent.putExtra("termLessonId", parseInt(uri.getQueryParameter("termLessonId")));
            intent.putExtra("shareSchoolId", parseInt(uri.getQueryParameter("schoolId")));
            intent.putExtra("shareSchoolName", uri.getQueryParameter("schoolName"));
            intent.putExtra("userId", parseInt(uri.getQueryParameter("userId")));
            startActivity(intent);
        } else if (uri != null && "page".equals(uri.getHost())) {
            // Routing failures are only logged, so a bad page link leaves the user on this screen.
            try {
                AppUtils.routeUri(this, uri, true);
            } catch (Exception e) {
                LogUtil.e("routeUri " + e);
            }
        } else {
            Intent intent = new Intent(this, ScanDefaultResultActivity.class);
            intent.putExtra("scan_result", result);
            startActivity(intent);
        }
    }

    /**
     * Integer.parseInt throws NumberFormatException for null as well as for bad text, so both
     * become -1.
     */
    private static int parseInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
