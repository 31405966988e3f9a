/*
 * Common base for the app's screens. onCreate inflates the layout the subclass names through
 * getLayoutId and binds its views. It also builds the shared loading and tip dialogs, a reusable
 * toast, a Gson with a Calendar adapter, and the device's ANDROID_ID. The start, back and finish
 * overrides add slide animations, except on screens whose local class name matches the listed
 * entry activities. onResume and onPause report page start and end to analytics, and onDestroy
 * cancels every request still pending in requests.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.bradetix.mengxiaozhuapp.App;
import cc.bradetix.mengxiaozhuapp.R;
import cc.bradetix.mengxiaozhuapp.adapter.GsonCalendarAdapter;
import cc.bradetix.mengxiaozhuapp.dialog.LoadingDialog;
import cc.bradetix.mengxiaozhuapp.dialog.TipDialog;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public abstract class BaseActivity extends AppCompatActivity {

    public App app = App.getInstance();
    public LoadingDialog loadingDialog;
    public Toast toast;
    /**
     * Subclasses add their in-flight requests here so onDestroy can cancel them.
     */
    public List<Callback.Cancelable> requests = new ArrayList<>();
    public TipDialog tipDialog;
    public Gson gson = new Gson(), calendarGson;
    /**
     * Same instance as gson, not a separate parser.
     */
    public Gson jsonParser = gson;
    /**
     * Holds the runtime subclass name, because getClass is evaluated per instance.
     */
    public String requestTag = getClass().getName();
    public String deviceId;

    @OnClick(R.id.layout_common_actionbar_left)
    void back() {
        if (toast != null) {
            toast.cancel();
        }
        // Matching is by substring of the local class name, so the guide, main and login screens
        // ignore this back button.
        if (!getLocalClassName().contains("ui.GuideActivity") &&
                !getLocalClassName().contains("ui.MainActivity") &&
                !getLocalClassName().contains("ui.LoginActivity")) {
            finish();
            overridePendingTransition(R.anim.anim_slide_no, R.anim.anim_slide_out_right);
        }
    }

    public abstract int getLayoutId();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up the bound views in that
        // content.
        setContentView(getLayoutId());
        ButterKnife.bind(this);

        loadingDialog = new LoadingDialog(this, R.style.WhiteRoundDialog);
        tipDialog = new TipDialog(this, R.style.WhiteRoundDialog, "", "确定", "忽略", ActivityAction.create(
                this,
                "mqqapi://card/show_pslcard?src_type=internal&version=1&uin=100000000&card_type=group&source=qrcode"));

        // One toast is created and reused, so showToast replaces the visible text instead of
        // stacking toasts. It also means showToast must not be called before onCreate has run.
        toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        calendarGson = new GsonBuilder().registerTypeAdapter(Calendar.class, new GsonCalendarAdapter()).create();
        deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public App getApp() {
        return app;
    }

    public App getDataManager() {
        return app;
    }

    public App getPrefs() {
        return app;
    }

    // Opens the link in an app that can handle it, or tells the user QQ is missing.
    static void openUri(BaseActivity activity, String s) {
        Uri uri = Uri.parse(s);
        PackageManager packageManager = activity.getPackageManager();
        Intent intent = new Intent("android.intent.action.VIEW").setData(uri);
        // Checking resolveActivity first avoids the exception startActivity throws when no app
        // handles the URI.
        if (intent.resolveActivity(packageManager) != null) {
            activity.startActivity(intent);
        } else {
            activity.showToast("您未安装qq");
        }
    }

    public void showToast(String msg) {
        toast.setText(msg);
        toast.show();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only requests not already cancelled are cancelled, and null entries are skipped.
        for (Callback.Cancelable callback : requests) {
            if (callback != null && !callback.isCancelled()) {
                callback.cancel();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The subclass's canonical name is the page name, paired with onPageEnd in onPause.
        JAnalyticsInterface.onPageStart(this, getClass().getCanonicalName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        JAnalyticsInterface.onPageEnd(this, getClass().getCanonicalName());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (toast != null) {
            toast.cancel();
        }
        // The back press has already been handled by the superclass; this only picks the exit
        // animation.
        if (!getLocalClassName().contains("ui.GuideActivity")
                && !getLocalClassName().contains("ui.MainActivity")) {
            overridePendingTransition(R.anim.anim_slide_no, R.anim.anim_slide_out_right);
        }
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Unlike startActivityForResult, launches from the main screen still slide in; only the
        // guide screen is excluded.
        if (!getLocalClassName().contains("ui.GuideActivity")) {
            overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_no);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        if (!getLocalClassName().contains("ui.GuideActivity")
                && !getLocalClassName().contains("ui.MainActivity")) {
            overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_no);
        }
    }

    @Override
    public void finish() {
        super.finish();
        if (!getLocalClassName().contains("ui.GuideActivity")
                && !getLocalClassName().contains("ui.MainActivity")) {
            overridePendingTransition(R.anim.anim_slide_no, R.anim.anim_slide_out_right);
        }
    }

    public void showTipDialog(String tip) {
        tipDialog.setTipTitle(tip);
        tipDialog.show();
    }

}
