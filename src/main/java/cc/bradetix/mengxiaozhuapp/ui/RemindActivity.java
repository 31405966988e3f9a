/*
 * Shows a reminder as a dialog over an activity that sets no layout of its own, and finishes once
 * the dialog is confirmed, cancelled or backed out of. A serialized "plan" extra selects the plan
 * reminder. Without it, the "url", "title" and "content" extras select a link reminder: its
 * confirm button either routes a uri whose host is "page" inside the app, or hands the url to
 * whatever installed app can view it. Whichever dialog was built is kept in a field so
 * onBackPressed can dismiss it.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Toast;

import cc.bradetix.mengxiaozhuapp.R;
import cc.bradetix.mengxiaozhuapp.dialog.TipDialog;
import cc.bradetix.mengxiaozhuapp.dialog.TipWithTitleDialog;
import cc.bradetix.mengxiaozhuapp.model.NewPlan;
import cc.bradetix.mengxiaozhuapp.util.AppUtils;

import org.xutils.common.util.LogUtil;

public class RemindActivity extends AppCompatActivity  ///提醒页
{


    /**
     * Built only when a "plan" extra is present; otherwise it stays null, which onBackPressed
     * checks for.
     */
    TipDialog tipDialog;
    /**
     * Built only on the link path, and only when the url is non-empty and yields a uri.
     */
    TipWithTitleDialog tipWithTitleDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        NewPlan plan = (NewPlan) getIntent().getSerializableExtra("plan");

        if (plan != null) {
            final long id = plan.getId();
            String title = plan.getTitle();
            tipDialog = new TipDialog(this, R.style.WhiteRoundDialog, "倒计时提醒:" + title); //提醒
            tipDialog.setConfirmCallback(() -> {
                // 计划列表已在前台时不再重复打开
                String topActivity = AppUtils.getTopActivityName(this);
                if (!PlanListActivity.class.getName().equals(topActivity)) {
                    // Type 0 opens the plan list with this plan's id as "planID"; any other type
                    // opens the exam list with "gotoMyRemind" set to 100.
                    if (plan.getType() == 0) {
                        Intent intent = new Intent(this, PlanListActivity.class);
                        intent.putExtra("planID", id);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(this, ExamListActivity.class);
                        intent.putExtra("gotoMyRemind", 100);
                        startActivity(intent);
                    }
                }
                // Finishes whether or not a list was opened, so the transparent reminder activity
                // never stays on the back stack.
                finish();
            });
            // Outside touches do not close the dialog, so the only exits are confirm, cancel and
            // back, and each of them finishes the activity.
            tipDialog.setCanceledOnTouchOutside(false);
            tipDialog.setCancelListener(() -> {
                finish();
            });
            tipDialog.setOnKeyListener((dialog, keyCode, event) -> {  //点击返回后执行操作
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    finish();
                    tipDialog.dismiss();
                }
                // Returning true consumes every key, not only back, so none reaches the dialog's
                // default key handling.
                return true;
            });
            tipDialog.show();
            tipDialog.getTvTipOk().setText("去看看");

        }
        else {
            String url = getIntent().getStringExtra("url");
            String title = getIntent().getStringExtra("title");
            String content = getIntent().getStringExtra("content");
            // A missing or empty url ends the activity at once without showing any dialog.
            if (!TextUtils.isEmpty(url)) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                Uri uri = intent.getData();
                if (null != uri) {
                    // Holds the uri's host. For example, a url whose host is "page" takes the
                    // in-app route below, and any other host is opened externally.
                    String scheme = uri.getHost();

                    tipWithTitleDialog = new TipWithTitleDialog(this, R.style.WhiteRoundDialog, title, content);
                    // For a "page" host the uri goes to AppUtils.routeUri; any exception is only
                    // printed, and the activity still finishes.
                    if ("page".equals(scheme)){
                        tipWithTitleDialog.setConfirmCallback(() -> {
                            try {
                                AppUtils.routeUri(this, uri, true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            finish();
                        });
                        tipWithTitleDialog.setCancelListener(() -> {
                            finish();
                        });
                        tipWithTitleDialog.setCanceledOnTouchOutside(false);
                        tipWithTitleDialog.setOnKeyListener((dialog, keyCode, event) -> {
                            if (keyCode == KeyEvent.KEYCODE_BACK) {
                                finish();
                                tipWithTitleDialog.dismiss();
                            }
                            return true;
                        });
                        tipWithTitleDialog.show();
                        tipWithTitleDialog.getTvTipOk().setText("去看看");
                    } else{
                        tipWithTitleDialog.setConfirmCallback(() -> {
                            Uri target = Uri.parse(url);
                            PackageManager packageManager = getPackageManager();
                            Intent intent1 = new Intent(Intent.ACTION_VIEW).setData(target);
                            // resolveActivity returns null when no installed app can view the uri.
                            // In that case a short toast replaces startActivity, which would
                            // otherwise throw ActivityNotFoundException.
                            if (intent1.resolveActivity(packageManager) != null) {
                                startActivity(intent1);
                            } else {
                                Toast.makeText(this, "未安装该应用", Toast.LENGTH_SHORT).show();
                            }
                            finish();
                        });
                        tipWithTitleDialog.setCancelListener(() -> {
                            finish();
                        });
                        tipWithTitleDialog.setCanceledOnTouchOutside(false);
                        tipWithTitleDialog.setOnKeyListener((dialog, keyCode, event) -> {
                            if (keyCode == KeyEvent.KEYCODE_BACK) {
                                finish();
                                tipWithTitleDialog.dismiss();
                            }
                            return true;
                        });
                        tipWithTitleDialog.show();
                        tipWithTitleDialog.getTvTipOk().setText("去看看");
                    }


                } else {
                    // Logs the case where the view intent carries no data, then finishes without
                    // showing a dialog.
                    LogUtil.e("uri为空");
                    finish();
                }
            } else {
                finish();
            }
        }
    }


    @Override
    public void onBackPressed() {
        // Either field may be null, depending on which branch onCreate took.
        if (tipDialog != null) tipDialog.dismiss();
        if (tipWithTitleDialog != null) tipWithTitleDialog.dismiss();
        super.onBackPressed();
    }
}
