/*
 * Launch screen that registers launcher shortcuts, migrates old database tables on a background
 * thread, and then runs a fixed chain of steps, but only when it is the task root. When migration
 * ends, handler picks the next screen. With no stored token it opens GuideActivity. Otherwise
 * refreshToken, setupPush, registerDevice and syncLessonSetting run in that order, and each moves
 * on whether its request succeeds or fails. Every branch of syncLessonSetting ends in goToMain.
 * Pending HTTP requests are kept in cancelables so that onDestroy can cancel them. Each table copy
 * is marked done with a shared-data flag and skipped on later launches.
 */
package cc.bradetix.mengxiaozhuapp.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import cc.bradetix.mengxiaozhuapp.App;
import cc.bradetix.mengxiaozhuapp.R;
import cc.bradetix.mengxiaozhuapp.callback.LoadCallback;
import cc.bradetix.mengxiaozhuapp.model.GreenDaoType;
import cc.bradetix.mengxiaozhuapp.model.LessonList;
import cc.bradetix.mengxiaozhuapp.model.NewPlan;
import cc.bradetix.mengxiaozhuapp.model.NewPlanDao;
import cc.bradetix.mengxiaozhuapp.model.Plan;
import cc.bradetix.mengxiaozhuapp.model.PlanDao;
import cc.bradetix.mengxiaozhuapp.model.PushPlatform;
import cc.bradetix.mengxiaozhuapp.model.SystemMessage;
import cc.bradetix.mengxiaozhuapp.model.SystemMessageDao;
import cc.bradetix.mengxiaozhuapp.model.SystemMessagePush;
import cc.bradetix.mengxiaozhuapp.model.SystemMessagePushDao;
import cc.bradetix.mengxiaozhuapp.model.Token;
import cc.bradetix.mengxiaozhuapp.util.ErrorHelper;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.meizu.cloud.pushsdk.PushManager;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.xutils.common.Callback.Cancelable;
import org.xutils.common.util.LogUtil;

public class SplashActivity extends Activity {
    App app;

    /**
     * Requests started by the launch chain. onDestroy cancels any that are still pending.
     */
    private List<Cancelable> cancelables = new ArrayList<>();
    /**
     * Sent with the device upload as the manufacturer and model joined by a hyphen; for example,
     * maker A and model B give "A-B".
     */
    String deviceInfo = Build.MANUFACTURER+"-"+Build.MODEL;
    String buildDisplay = Build.DISPLAY;
    /**
     * Stays empty unless setupPush derives it from the registration ID on the EMUI_PUSH platform.
     * registerDevice uploads it either way.
     */
    String pushId = "";

    /**
     * The Handler is created during construction on the main thread, so the message sent after
     * migration is handled there. Its what value is never checked, so any message continues the
     * launch.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // An empty in-memory token means there is nothing to refresh, so the guide screen
            // opens and the splash closes.
            if (TextUtils.isEmpty(app.token)) {
                Intent intent = new Intent(SplashActivity.this, GuideActivity.class);
                startActivity(intent);
                finish();
            }else{
                refreshToken();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // A launch into a task that already exists just closes this screen, which shows the
        // activities already beneath it and does not restart the launch chain.
        if (!isTaskRoot()) {
            finish();
        } else {
            app = (App) getApplication();
            //适配android7.1以上的应用长按快捷方式
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                createShortcuts();
            }
            //启动后台任务,迁移旧版计划表和消息表的数据,然后检查token
            startBackgroundTask();
        }
    }

    public void createShortcuts() {
        ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);
        List<ShortcutInfo> infos = new ArrayList<>();
        ShortcutInfo shortcutInfo1 = new ShortcutInfo.Builder(this, "课表")
                .setShortLabel("打开课表")
                .setLongLabel("打开我的课表")
                .setIcon(Icon.createWithResource(this, R.drawable.ic_lesson))
                .setIntent(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("mengxiaozhu://page/Lesson")))
                .build();
        infos.add(new ShortcutInfo.Builder(this, "成绩")
                .setShortLabel("打开成绩")
                .setLongLabel("打开我的成绩")
                .setIcon(Icon.createWithResource(this, R.drawable.ic_score))
                .setIntent(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("mengxiaozhu://page/Score")))
                .build());
        infos.add(shortcutInfo1);
        shortcutManager.setDynamicShortcuts(infos);
    }

    /**
     * 启动后台任务
     */
    private void startBackgroundTask() {
        // Starts SplashRunnable, built from this activity, on a new thread rather than on the main
        // thread.
        new Thread(SplashRunnable.create(this)).start();
    }

    /**
     * 后台任务:按数据库版本迁移旧表,完成后通知主线程
     */
    static void access$700(SplashActivity activity) {
        // The stored database version defaults to 2 when none is saved. Version 2 migrates
        // nothing, 3 copies only the plan table, and 4 runs backupMessageTable, which copies plans
        // first and then messages.
        int dbVersion = activity.app.getShareDataInt("green_dao_current_version", 2);
        if (dbVersion == 3) {
            activity.backupPlanTable();
        }
        if (dbVersion == 4) {
            activity.backupMessageTable();
        }
        // Message 200 is sent whatever the version, so the handler always continues the launch
        // after migration.
        activity.handler.sendEmptyMessage(200);
    }

    /**
     * Any reply and any network failure both lead on to setupPush, so a rejected token does not
     * stop the launch.
     */
    private void refreshToken() {
        //检查token是否有效
        Cancelable cancelable = app.getHttpApi().refreshToken(app.token, new LoadCallback() {
            @Override
            public void onLoaded(String json) {
                LogUtil.e("refreshToken=" + json);
                Gson gson = new Gson();
                Token token = gson.fromJson(json, Token.class);
                // Code 0 means the server accepted the token. The new token goes to both shared
                // data and app.token, so the device upload later in this chain sends it, and the
                // session id is saved for syncLessonSetting.
                if (token.getCode() == 0) {
                    app.setShareData("token", token.getData().getToken());
                    app.token = token.getData().getToken();
                    app.setShareData("session_id", token.getData().getWxToken());
                    // acid is written only when none is stored, so a refresh never overwrites an
                    // existing value.
                    if (TextUtils.isEmpty(app.getShareDataStr("acid"))) {
                        app.setShareData("acid", String.valueOf(token.getData().getAcid()));
                        // the student id that the term, lesson and share requests send
                        app.setShareData("manual_user_id", token.getData().getAcid());
                    }
                } else {
                    // A non-zero code shows the message ErrorHelper maps it to and leaves the
                    // stored token as it was.
                    Toast.makeText(SplashActivity.this, ErrorHelper.getErrorMessage(token.getCode()), Toast.LENGTH_SHORT).show();
                }
                setupPush();
            }

            @Override
            public void onFailed(Throwable e) {

                setupPush();
            }
        });
        cancelables.add(cancelable);
    }

    /**
     * Registers with the push platform reported by the app, then always calls registerDevice with
     * the stored registration ID.
     */
    private void setupPush(){
        //上传RegistrationID
        String registrationID = app.getShareDataStr("push_registrationID");
        PushPlatform pushPlatform = app.getPushPlatform();
        if (PushPlatform.EMUI_PUSH == pushPlatform) {
            // For EMUI_PUSH, pushId becomes characters 1 to 15 of an ID at least 17 characters
            // long. For example, a 20-character ID gives substring(1, 16), dropping its first
            // character and its last four. Shorter or empty IDs leave pushId empty.
            checkHuaweiConnection();
            //华为推送
            if (!TextUtils.isEmpty(registrationID) && registrationID.length() >= 17)
                pushId = registrationID.substring(1, 16);
        }else if (PushPlatform.FLYME_PUSH == pushPlatform) {
            //魅族推送订阅别名
            PushManager.subScribeAlias(this, "YOUR_FLYME_APP_ID", "YOUR_FLYME_APP_KEY", registrationID, app.getShareDataStr("acid"));
        }else if (PushPlatform.MIUI_PUSH == pushPlatform) {
            //MIUI推送设置别名和订阅
            com.xiaomi.mipush.sdk.MiPushClient.setAlias(this, app.getShareDataStr("acid"), null);
            // The stored acid serves both as the MiPush alias and as the subscribed topic.
            com.xiaomi.mipush.sdk.MiPushClient.subscribe(this, app.getShareDataStr("acid"), null);
        }else{
            //极光推送设置别名
            if (!app.getShareDataBoo("is_set_alias", false)) {
                // Any other platform sets the JPush alias to acid. This is done only until a
                // success stores is_set_alias, so it repeats on each launch until then.
                setPushAlias(String.valueOf(app.getShareDataStr("acid")));
            }
        }
        registerDevice(registrationID, pushId);
    }

    /**
     * Uploads the registration ID, deviceInfo, buildDisplay, pushId and push platform type only
     * when a registration ID is stored. syncLessonSetting runs next whether the upload succeeds,
     * fails or is skipped.
     */
    private void registerDevice(String registrationID, String pushId) {
        if (!TextUtils.isEmpty(registrationID)) {
            Cancelable cancelable = app.getHttpApi().uploadDevice(app.token, registrationID, 0, 29, deviceInfo, buildDisplay, pushId, app.getPushPlatform().getType(), "启动时", new LoadCallback() {
                @Override
                public void onLoaded(String json) {
                    syncLessonSetting();
                }

                @Override
                public void onFailed(Throwable e) {
                    syncLessonSetting();
                }
            });
            cancelables.add(cancelable);
        } else {
            syncLessonSetting();
        }
    }

    /**
     * 同步服务端课表信息设置
     */
    private void syncLessonSetting() {
        // Reports the current term's start date, year and number to the server. This happens only
        // for a school-bound account that has a start date and a usable term index. Every branch,
        // and any exception, ends in goToMain.
        try {
            if (!app.getShareDataBoo("is_school_bind", false)) {
                goToMain();
            }else {
                final String sessionId = app.getShareDataStr("session_id");
                // All four keys are prefixed with the stored my_id, so each account keeps its own
                // reset and default term settings.
                final String key1 = app.getShareDataStr("my_id") + "-reset_start_date";
                String key2 = app.getShareDataStr("my_id") + "-reset_term_position";
                String key3 = app.getShareDataStr("my_id") + "-def_start_date";
                String key4 = app.getShareDataStr("my_id") + "-def_term_position";
                String startDate = app.getShareDataStr(key1);
                // A start date reset by the user wins, and the default is read only when it is
                // empty. With neither stored, the upload is skipped.
                if (TextUtils.isEmpty(startDate))
                    startDate = app.getShareDataStr(key3);
                int termPosition = app.getShareDataInt(key2);
                // A term position of -1 counts as unset and falls back to the default key. For
                // example, reset -1 and default 2 selects the third term in the list.
                if (termPosition == -1)
                    termPosition = app.getShareDataInt(key4);
                if (TextUtils.isEmpty(startDate)) {
                    goToMain();
                }else{
                    // With no cached lesson list there is no term to pick, so the upload is
                    // skipped.
                    List<LessonList.CrawlerDataBean.DataBean> list = loadLessonList();
                    if (list == null || list.size() == 0) {
                        goToMain();
                        return;
                    }
                    // A position past the end of the list also skips the upload; for example,
                    // position 3 with three terms.
                    if (termPosition >= list.size()) {
                        goToMain();
                        return;
                    }
                    // The chosen term supplies year and no for the upload. An entry without term
                    // data skips it.
                    final LessonList.CrawlerDataBean.DataBean dataBean = list.get(termPosition);
                    if (dataBean.getTerm() == null) {
                        goToMain();
                        return;
                    }
                    final int year = dataBean.getTerm().getYear();
                    final int no = dataBean.getTerm().getNo();
                    final int schoolId = app.getShareDataInt("school_id");
                    Cancelable cancelable = app.getHttpApi().uploadLessonSetting(sessionId, startDate, no, year, schoolId, new LoadCallback() {
                        @Override
                        public void onLoaded(String json) {
                            LogUtil.e("uploadLessonSetting=" + json);
                            goToMain();
                        }

                        @Override
                        public void onFailed(Throwable e) {
                            goToMain();
                        }
                    });
                    cancelables.add(cancelable);
                }
            }
        }catch (Exception e) {
            // Any exception while reading settings or starting the request is reported to the
            // crash service, and the launch still reaches the main screen.
            CrashReport.postCatchedException(e);
            goToMain();
        }
    }

    /**
     * Rebuilds the term list from the lesson JSON cached under the my_id-prefixed key. It returns
     * null when nothing is cached, when parsing throws, when the code is non-zero or when crawler
     * data is missing. Otherwise it returns the data list itself, which the caller checks again
     * for null or empty.
     */
    private List<LessonList.CrawlerDataBean.DataBean> loadLessonList() {
        List<LessonList.CrawlerDataBean.DataBean> list;
        try {
            String key = app.getShareDataStr("my_id") + "-lesson_json";
            String json = app.getShareDataStr(key);
            if (TextUtils.isEmpty(json)) return null;
            Gson gson = new Gson();
            LessonList lessonList = gson.fromJson(json, LessonList.class);
            if (lessonList == null) return null;
            if (lessonList.getCode() != 0) return null;
            if (lessonList.getCrawlerData() == null) return null;
            list = lessonList.getCrawlerData().getData();
        }catch (Exception e){
            return null;
        }
        return list;
    }

    /**
     * Finishing after starting MainActivity keeps the splash out of the back stack.
     */
    private void goToMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    final void setPushAlias(String alias) {
        JPushInterface.setAlias(this, alias, SplashTagAliasCallback.create(this, alias));
    }

    /**
     * 极光别名设置结果回调
     */
    static void access$800(SplashActivity activity, String alias, int code, String resultAlias, Set tags) {
        // Code 0 stores is_set_alias, so setupPush skips the alias on later launches. Any code
        // other than 0 and 6002 is only logged and leaves the flag false, so the next launch tries
        // again.
        switch (code) {
            case 0:
                activity.app.setShareData("is_set_alias", true);
                break;
            case 6002:
                //6002时重新设置别名
                activity.setPushAlias(alias);
                break;
            default:
                LogUtil.e("别名设置失败，code=" + String.valueOf(code));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 111 is handled. Result 200 opens MainActivity, and the splash finishes for
        // any result of that request.
        if (111 == requestCode) {
            if (200 == resultCode) {
                startActivity(new Intent(this, MainActivity.class));
            }
            finish();
        }
    }

    /**
     * Copies each old Plan row into the new plan table once. The plan_table_backup flag skips the
     * work on later runs, and ids already present in the new table are not inserted again, so an
     * interrupted copy can be rerun without duplicates. If either DAO is null the flag stays unset
     * and the copy is tried again next launch.
     */
    final void backupPlanTable() {
        if (!app.getShareDataBoo("plan_table_backup", false)) {
            //老版计划事项表迁移到新版表(复制数据)
            PlanDao planDao = app.getPlanDao();
            if (planDao != null) {
                List<Plan> list = planDao.loadAll();
                if (list.size() == 0){
                    app.setShareData("plan_table_backup", true);
                }else{
                    NewPlanDao newPlanDao1 = app.getNewPlanDao();
                    if (newPlanDao1 != null) {
                        NewPlan newPlan;
                        for (Plan item : list){
                            // Each new row keeps the old id, acid, title, deadline, repeat id,
                            // description and reminded values, plus 0 and GreenDaoType.TEXT as the
                            // two extra constructor values.
                            newPlan = new NewPlan(Long.valueOf(item.getId()), item.getAcid(), item.getTitle(),
                                    item.getDeadline(), item.getRepeatId(), item.getDescription(),
                                    item.getReminded(), 0, GreenDaoType.TEXT);
                            if (newPlanDao1.load(newPlan.getId()) == null)
                                newPlanDao1.insert(newPlan);
                        }
                        app.setShareData("plan_table_backup", true);
                    }
                }
            }
        }
    }

    /**
     * Runs the plan copy first, so version 4 also covers version 3's migration. It then copies
     * each SystemMessage into the push-message table under the same once-only rules: the
     * msg_table_backup flag, skipping existing ids, and leaving the flag unset when a DAO is null.
     */
    final void backupMessageTable() {
        backupPlanTable();
        if (!app.getShareDataBoo("msg_table_backup", false)) {
            //老版消息表迁移到新版表
            SystemMessageDao systemMessageDao = app.getMessageDao();
            if (systemMessageDao != null) {
                List<SystemMessage> list = systemMessageDao.loadAll();
                if (list.size() == 0){
                    app.setShareData("msg_table_backup", true);
                }else{
                    SystemMessagePushDao pushDao = app.getMessagePushDao();
                    if (pushDao != null) {
                        SystemMessagePush push;
                        for (SystemMessage item : list){
                            // The third field has no counterpart in the old row and is set to an
                            // empty string.
                            push = new SystemMessagePush(item.getId(), item.getAcid(), "",
                                    item.getContent(), item.getUrl(), item.getDate(),
                                    item.getBelongId(), item.getType());
                            if (pushDao.load(item.getId()) == null)
                                pushDao.insert(push);
                        }
                        app.setShareData("msg_table_backup", true);
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels each pending request that is not already cancelled, so late responses do not go
        // on to drive the launch chain.
        for (Cancelable cancelable : cancelables){
            if (cancelable != null && !cancelable.isCancelled()){
                cancelable.cancel();
            }
        }
    }

    /**
     * Only logs when the HuaweiApiClient is not connected; push setup and the device upload
     * continue either way.
     */
    private void checkHuaweiConnection(){
        //检查HuaweiApiClient是否连接成功
        if (!app.getHuaweiApiClient().isConnected()) {
            //如果没有连接，获取失败
            LogUtil.e("获取token失败，原因：HuaweiApiClient未连接");
        }
    }
}
