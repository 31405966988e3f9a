package cc.bradetix.mengxiaozhuapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import cc.bradetix.mengxiaozhuapp.App;
import cc.bradetix.mengxiaozhuapp.R;
import cc.bradetix.mengxiaozhuapp.StandInTest;
import cc.bradetix.mengxiaozhuapp.api.ServerApi;
import cc.bradetix.mengxiaozhuapp.callback.LoadCallback;
import cc.bradetix.mengxiaozhuapp.dialog.LoadingDialog;
import cc.bradetix.mengxiaozhuapp.model.GreenDaoType;
import cc.bradetix.mengxiaozhuapp.model.NewPlan;
import cc.bradetix.mengxiaozhuapp.model.SystemMessagePush;
import cc.bradetix.mengxiaozhuapp.receiver.PlanRemindReceiver;
import cc.bradetix.mengxiaozhuapp.service.AppWidgetService;
import cc.bradetix.mengxiaozhuapp.service.BootService;
import cc.bradetix.mengxiaozhuapp.service.DayLessonDataService;
import cc.bradetix.mengxiaozhuapp.service.LoadAdService;
import cc.bradetix.mengxiaozhuapp.service.LessonUpdateService;
import cc.bradetix.mengxiaozhuapp.service.UploadLogService;
import cc.bradetix.mengxiaozhuapp.widget.desktop.AppWidgetDayLessonProvider;
import cc.bradetix.mengxiaozhuapp.widget.desktop.AppWidgetWeekLessonProvider;

import cn.jpush.android.api.JPushInterface;

import com.liulishuo.okdownload.OkDownloadProvider;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** Services, push, boot and desktop widgets, run against the stand-in server. */
public class PushJobsTest extends StandInTest {

    /**
     * App singleton through which every test seeds and reads preferences, DAOs and the token
     * field.
     */
    private final App app = App.getInstance();

    @Test
    public void lessonUpdateStoresSuccessAfterPolling() throws Exception {
        // Seeds session_id with the edu session of a phone that was just signed in and bound,
        // before the update service starts.
        app.setShareData("session_id", session("13800138000", true));
        startService(LessonUpdateService.class, new Intent());
        // The stand-in answers the first status poll with 20100 (running), the next with done.
        waitFor("the update result", () -> app.getShareDataInt("lesson_update_status") == -3);
    }

    @Test
    public void lessonUpdateOfAnUnboundAccountStoresTheRefusal() throws Exception {
        app.setShareData("session_id", session("13900139000", false));
        startService(LessonUpdateService.class, new Intent());
        // A stored status of 0 (the default) means no result yet, so any non-zero value ends the
        // wait; the refusal code is then checked exactly.
        waitFor("the update result", () -> app.getShareDataInt("lesson_update_status", 0) != 0);
        assertEquals(40106, app.getShareDataInt("lesson_update_status"));
    }

    @Test
    public void logUploadKeepsItsLineInTheDeviceLog() {
        // The "value" extra carries the text that must show up verbatim in the "upload log: ..."
        // line under the AliLog tag.
        startService(UploadLogService.class, new Intent().putExtra("value", "crash-2026"));
        waitFor("the log line", () -> ShadowLog.getLogsForTag("AliLog").stream()
                .anyMatch(item -> item.msg.equals("upload log: crash-2026")));
    }

    @Test
    public void jpushNotificationIsStoredAndRebroadcast() {
        // The receiver copies this account id onto each stored message row, as the acid assertion
        // below checks.
        app.setShareData("acid", "1000");
        // Two notifications: only the one with collect "true" is expected in the DAO (one row),
        // but both are expected to be forwarded (two broadcasts).
        app.sendBroadcast(notification("{\"collect\":\"true\",\"url\":\"https://m.example/n/1\"}", "选课开始"));
        app.sendBroadcast(notification("{\"collect\":\"false\"}", "不收藏"));
        // Runs the queued broadcasts on the main looper before the DAO and broadcast list are
        // read.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        List<SystemMessagePush> rows = app.getMessagePushDao().loadAll();
        assertEquals(1, rows.size());
        assertEquals("选课开始", rows.get(0).getTitle());
        assertEquals("1000", rows.get(0).getAcid());
        assertEquals("https://m.example/n/1", rows.get(0).getUrl());
        int forwarded = 0;
        // Counts the forwarded "my_push_receiver" broadcasts, each tagged j_push and carrying the
        // original JPush action.
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if ("my_push_receiver".equals(i.getAction())) {
                forwarded++;
                assertEquals("j_push", i.getStringExtra("push_type"));
                assertEquals(JPushInterface.ACTION_NOTIFICATION_RECEIVED,
                        i.getStringExtra("action_notification_received"));
            }
        }
        assertEquals(2, forwarded);
    }

    @Test
    public void bootReArmsPendingReminderAndTellsOfOverdueOne() {
        app.setShareData("acid", "1000");
        long now = System.currentTimeMillis();
        // Deadline 2 days, 3 h, 4 min and 30 s ago: ((2*24+3)*60+4) = 3064 minutes, times 60000 =
        // 183840000 ms, plus 30000 ms; the notification is expected to read "2天前".
        NewPlan overdue = new NewPlan(null, "1000", "报名截止", now - ((2 * 24 + 3) * 60 + 4) * 60_000L - 30_000, 0, "", true, 0, GreenDaoType.TEXT);
        app.getNewPlanDao().insert(overdue);
        // Reminder flag false, one hour ahead: it must get no alarm, so exactly one alarm is
        // expected.
        app.getNewPlanDao().insert(new NewPlan(null, "1000", "不提醒", now + 3_600_000, 0, "", false, 0, GreenDaoType.TEXT));
        // Two hours ahead with its reminder on: the only plan expected to be re-armed.
        NewPlan pending = new NewPlan(null, "1000", "交作业", now + 7_200_000, 0, "", true, 0, GreenDaoType.TEXT);
        app.getNewPlanDao().insert(pending);

        // The boot broadcast is limited to this package; the receiver is expected to start
        // BootService, which the test then runs itself with the recorded intent.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(BootService.class.getName(), started.getComponent().getClassName());
        startService(BootService.class, started);

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        waitFor("the reminder alarm", () -> !alarms.getScheduledAlarms().isEmpty());
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getScheduledAlarms().get(0);
        // The alarm fires at the plan's own time, with no offset.
        assertEquals(now + 7_200_000, alarm.getTriggerAtMs());
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(PlanRemindReceiver.class.getName(), fired.getComponent().getClassName());
        // The alarm's action is the plan's row id, which insert filled into the entity.
        assertEquals(String.valueOf(pending.getId()), fired.getAction());
        // Only the overdue plan gets a notification, posted under its row id.
        assertEquals(1, shadowOf(app.getNotificationManager()).getAllNotifications().size());
        assertEquals("2天前：报名截止", shadowOf(shadowOf(app.getNotificationManager()).getNotification(overdue.getId().intValue()))
                .getContentText().toString());
    }

    @Test
    public void dayWidgetShowsTodaysLessons() throws Exception {
        signedIn();
        Calendar monday = Calendar.getInstance();
        // Converts Calendar's Sunday=1..Saturday=7 to Monday=1..Sunday=7: Sunday (1+5)%7+1 = 7,
        // Monday (2+5)%7+1 = 1, Wednesday (4+5)%7+1 = 3.
        int today = (monday.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
        // Moves back to this week's Monday, so a term starting there puts today in week 1.
        monday.add(Calendar.DAY_OF_MONTH, 1 - today);
        String start = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(monday.getTime());
        app.setShareData("2025010001-def_term_position", 1); // the current term, after last term
        // Today's lessons in week 1 are 数据结构 and 大学英语; 下周的课 is only in week 2 and 明天的课 is on the
        // next weekday (Sunday 7 wraps to 1), so two are expected.
        app.setShareData("2025010001-lesson_json", "{\"code\":0,\"crawlerData\":{\"code\":0,\"data\":["
                + "{\"term\":{\"cn\":\"上学期\",\"year\":2025,\"no\":2},\"lessons\":[]},{"
                + "\"term\":{\"cn\":\"测试学期\",\"year\":2026,\"no\":1},\"lessons\":["
                + lesson("数据结构", today, "[1,2]") + "," + lesson("大学英语", today, "[1]") + ","
                + lesson("下周的课", today, "[2]") + "," + lesson("明天的课", today % 7 + 1, "[1]") + "]}]},"
                + "\"extraData\":{\"startDate\":\"" + start + "\",\"term\":{\"year\":2026,\"no\":1},\"classTime\":{"
                + "\"class_1\":{\"begin_time\":\"08:00\",\"end_time\":\"08:45\"},"
                + "\"class_2\":{\"begin_time\":\"08:55\",\"end_time\":\"09:40\"}}}}");

        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // Creating the widget runs the provider's update, which fills the texts the waits below
        // read.
        int id = widgets.createWidget(AppWidgetDayLessonProvider.class, R.layout.layout_day_lesson_widget);
        try {
            waitFor("the day's lessons", () -> "您当天共有2门课，点击查看".equals(text(widgets, id, R.id.tv_lesson_widget_day_info)));
            assertEquals("测试学期 第1周", text(widgets, id, R.id.tv_lesson_widget_term_week_info));
            // The list factory behind the widget is expected to yield the same two lessons once
            // its data is refreshed.
            RemoteViewsService.RemoteViewsFactory list = Robolectric.setupService(DayLessonDataService.class).onGetViewFactory(new Intent());
            list.onDataSetChanged();
            assertEquals(2, list.getCount());
            // The branches before the lessons: a user not bound to a school, then one signed out.
            app.setShareData("is_school_bind", false);
            waitFor("the bind notice", () -> "请到萌小助绑定您的教务".equals(text(widgets, id, R.id.tv_lesson_widget_term_week_info)));
            // An empty token is the signed-out case; the widget is expected to follow the field
            // without a new preference write.
            app.token = "";
            waitFor("the sign-in notice", () -> "未登录，请登录后查看".equals(text(widgets, id, R.id.tv_lesson_widget_term_week_info)));
        } finally {
            // Deletes the widget even when an assertion fails, so the provider's delete handling
            // runs.
            widgets.getAppWidgetProviderFor(id).onDeleted(app, new int[]{id});
        }
    }

    @Test
    public void weekWidgetNextMovesTheShownWeek() {
        signedIn();
        String key = "2025010001-lesson_widget_show_week";
        // Shown week 3; one "next" should give 4, and from 24 it should wrap to 1.
        app.setShareData(key, 3);
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(AppWidgetWeekLessonProvider.class, R.layout.layout_week_lesson_widget);

        clickNext(widgets, id);
        waitFor("week 4", () -> app.getShareDataInt(key) == 4);
        app.setShareData(key, 24);
        clickNext(widgets, id);
        waitFor("the wrap to week 1", () -> app.getShareDataInt(key) == 1);
        // Not bound: the click opens the app instead of moving the week.
        app.setShareData("is_school_bind", false);
        clickNext(widgets, id);
        waitFor("the app opened", () -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The unbound click leaves the shown week where the wrap left it.
        assertEquals(1, app.getShareDataInt(key));
    }

    @Test
    public void splashAdIsFetchedThenShownUntilItsCountdownEndsOrASkip() throws Exception {
        // Android creates the manifest's providers before the app; Robolectric leaves that to the test
        Robolectric.setupContentProvider(OkDownloadProvider.class);
        // The service is expected to store the ad JSON in ad_info and download its picture to
        // ad/ad.png in the external cache.
        startService(LoadAdService.class, new Intent());
        waitFor("the stored ad", () -> !app.getShareDataStr("ad_info").isEmpty());
        assertEquals(server.baseUrl() + "/banner/1.png", new JSONObject(app.getShareDataStr("ad_info")).getString("res"));
        waitFor("the downloaded picture", () -> new File(app.getExternalCacheDir(), "ad/ad.png").length() > 0);

        Intent open = new Intent().putExtra("studentCode", "2025010001");
        AdActivity shown = Robolectric.buildActivity(AdActivity.class, open).setup().get();
        // The stored ad's 3 s (the first frames take a few ms), not the 5 s default.
        assertEquals("(2s) 跳过", ((TextView) shown.findViewById(R.id.tv_ads_jump)).getText().toString());
        // 3.1 s passes the stored 3 s countdown, so main should open with the intent's studentCode
        // and the ad should finish.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertMainFor("2025010001", shadowOf(app).getNextStartedActivity());
        assertTrue(shown.isFinishing());
        // Skipped: main at once, and the countdown's end opens nothing more.
        AdActivity skipped = Robolectric.buildActivity(AdActivity.class, open).setup().get();
        skipped.findViewById(R.id.tv_ads_jump).performClick();
        assertMainFor("2025010001", shadowOf(app).getNextStartedActivity());
        // Five seconds covers even the 5 s default; nothing more may open after a skip.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Checks that a started intent targets MainActivity with the given studentCode extra.
     */
    private static void assertMainFor(String studentCode, Intent started) {
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(studentCode, started.getStringExtra("studentCode"));
    }

    /**
     * The click is recorded as a started-service intent for AppWidgetService, which the test then
     * runs itself so the week change actually happens.
     */
    private void clickNext(ShadowAppWidgetManager widgets, int id) {
        widgets.getViewFor(id).findViewById(R.id.fl_widget_week_lesson_next).performClick();
        Intent click = shadowOf(app).getNextStartedService();
        assertEquals(AppWidgetService.class.getName(), click.getComponent().getClassName());
        startService(AppWidgetService.class, click);
    }

    /**
     * Reads a TextView's current text from the widget's rendered view.
     */
    private static String text(ShadowAppWidgetManager widgets, int id, int viewId) {
        return ((TextView) widgets.getViewFor(id).findViewById(viewId)).getText().toString();
    }

    /**
     * One lesson as JSON: fixed room and classes 1-2; weeks is a JSON array literal such as
     * "[1,2]".
     */
    private static String lesson(String name, int day, String weeks) {
        return "{\"name\":\"" + name + "\",\"location\":\"一教302\",\"dayOfWeek\":" + day
                + ",\"beginClass\":1,\"endClass\":2,\"weeks\":" + weeks + "}";
    }

    /**
     * Builds a broadcast shaped like JPush's notification-received one, with the extras JSON,
     * title and alert.
     */
    private Intent notification(String extra, String title) {
        Intent i = new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).addCategory(app.getPackageName())
                .setPackage(app.getPackageName());
        i.putExtra(JPushInterface.EXTRA_EXTRA, extra);
        i.putExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", title);
        i.putExtra("cn.jpush.android.ALERT", "内容");
        return i;
    }

    /**
     * Token in both the field and preferences; my_id is the student code that prefixes the widget
     * keys ("2025010001-...").
     */
    private void signedIn() {
        app.token = "t-1";
        app.setShareData("token", "t-1");
        app.setShareData("my_id", "2025010001");
        app.setShareData("is_school_bind", true);
    }

    /**
     * Creates the service and delivers one start command (flags 0, start id 1); the service is not
     * destroyed afterwards.
     */
    private static <T extends Service> void startService(Class<T> service, Intent intent) {
        Robolectric.buildService(service, intent).create().startCommand(0, 1);
    }

    /** Signs the phone in through ServerApi and, if asked, binds the seeded student; gives the edu session. */
    private static String session(String phone, boolean bind) throws Exception {
        ServerApi api = App.getInstance().getHttpApi();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoadingDialog dialog = new LoadingDialog(activity, 0);
        // Single reply slot: failures also fill it, so a failed request ends the wait, though the
        // JSON parse after it then throws.
        String[] reply = new String[1];
        LoadCallback callback = new LoadCallback() {
            public void onLoaded(String data) { reply[0] = data; }
            public void onFailed(Throwable e) { reply[0] = "failed: " + e; }
        };
        api.sendVerifyCode(activity, phone, dialog, callback);
        waitFor("the login code", () -> reply[0] != null);
        // Cleared before each request so the next wait sees only the new reply.
        reply[0] = null;
        api.login(phone, server.issuedCode(phone), callback);
        waitFor("the login", () -> reply[0] != null);
        // The edu session returned is the wxToken in the login reply.
        String session = new JSONObject(reply[0]).getJSONObject("data").getString("wxToken");
        if (bind) {
            reply[0] = null;
            api.getVerifyCode(activity, session, "1", "2025010001", dialog, callback);
            waitFor("the captcha", () -> reply[0] != null);
            reply[0] = null;
            api.bindAccount(activity, session, "1", "2025010001", "mxz2025", server.issuedCaptcha(session),
                    "0", dialog, callback);
            waitFor("the binding", () -> reply[0] != null);
            assertEquals(0, new JSONObject(reply[0]).getJSONObject("crawlerData").getInt("code"));
        }
        return session;
    }
}
