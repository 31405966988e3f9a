/*
 * Static helpers shared across the app. They check the network and foreground state, show and hide
 * the keyboard, clear stored preferences on logout or unbind, post countdown notifications, read a
 * bundled GPA JSON asset, check plan ownership, and route in-app URIs to activities by path. Many
 * of them read and write keyed preferences through the App singleton. Both clearing methods end by
 * refreshing the lesson home-screen widget so it redraws from the cleared data.
 */
package cc.bradetix.mengxiaozhuapp.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cc.bradetix.mengxiaozhuapp.App;
import cc.bradetix.mengxiaozhuapp.R;
import cc.bradetix.mengxiaozhuapp.model.NewPlan;
import cc.bradetix.mengxiaozhuapp.ui.EducationActivity;
import cc.bradetix.mengxiaozhuapp.ui.ExamListActivity;
import cc.bradetix.mengxiaozhuapp.ui.ImageGalleryActivity;
import cc.bradetix.mengxiaozhuapp.ui.LessonActivity;
import cc.bradetix.mengxiaozhuapp.ui.LoginActivity;
import cc.bradetix.mengxiaozhuapp.ui.MainActivity;
import cc.bradetix.mengxiaozhuapp.ui.MessageActivity;
import cc.bradetix.mengxiaozhuapp.ui.PlanCountDownActivity;
import cc.bradetix.mengxiaozhuapp.ui.PlanListActivity;
import cc.bradetix.mengxiaozhuapp.ui.SchoolBindActivity;
import cc.bradetix.mengxiaozhuapp.ui.SchoolsActivity;
import cc.bradetix.mengxiaozhuapp.ui.ScoreActivity;
import cc.bradetix.mengxiaozhuapp.ui.SettingActivity;
import cc.bradetix.mengxiaozhuapp.ui.WebActivity;
import cc.bradetix.mengxiaozhuapp.widget.desktop.AppWidgetWeekLessonProvider;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.xutils.common.util.LogUtil;

public class AppUtils {
    /**
     * Counts the device as online whenever an active network exists. It does not test whether that
     * network reaches any server.
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean f = true;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm.getActiveNetworkInfo() == null) {
            f = false;
        }
        return f;
    }

    /**
     * Clears the school binding and the student identity but keeps the login token, session and
     * school id.
     */
    public static void clearShareData(App app) {
        app.setShareData("is_school_bind", false);
        app.setShareData("bind_school_verify_timestamp", 0L);
        app.setShareData("student_id", null);
        // The widget week key is built from the current my_id. It must be reset before my_id is
        // cleared on the next line, or the per-user key could no longer be built.
        app.setShareData(App.getInstance().getShareDataStr("my_id") + "-lesson_widget_show_week", -1);
        app.setShareData("my_id", null);
        refreshLessonWidget(app.getApplicationContext());
    }

    /**
     * Wipes login state, both the stored token and the in-memory app.token, along with school and
     * binding data. Unlike clearShareData it leaves my_id in place, so the widget key below still
     * resolves to the current user.
     */
    public static void clearLoginData(App app) {
        // todo 建议改为数据集合批量处理
        app.setShareData("token", null);
        // The in-memory copy is reset apart from the stored one, so code that reads app.token sees
        // the logout at once.
        app.token = "";
        app.setShareData("school_id", -1);
        app.setShareData("school_name", null);
        app.setShareData("is_set_alias", false);
        app.setShareData("acid", null);
        app.setShareData("is_school_bind", false);
        app.setShareData("session_id", null);
        app.setShareData("bind_school_verify_timestamp", 0L);
        app.setShareData("student_id", null);
        app.setShareData("phone", null);
        app.setShareData(App.getInstance().getShareDataStr("my_id") + "-lesson_widget_show_week", -1);
        refreshLessonWidget(app.getApplicationContext());
    }

    /**
     * Focuses the given view first, then hides the keyboard only if the activity reports a focused
     * view. The window token comes from the passed view.
     */
    public static void hideSoftInput(Activity activity, View view) {
        // 隐藏输入法
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (activity.getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * The view is focused before the request because the input method serves the focused view.
     * SHOW_IMPLICIT asks for the keyboard without forcing it.
     */
    public static void showSoftInput(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        view.requestFocus();
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Foreground here simply means App.getAppCount() is above zero.
     */
    public static boolean isAppInForeground(App app) {
        if (app.getAppCount() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the class name of the top activity in the most recent task, or an empty string when
     * no task comes back. getRunningTasks(1) caps the list at one entry.
     */
    public static String getTopActivityName(Context cxt) {
        String cName = "";
        ActivityManager activityManager = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
        if (runningTaskInfos != null && runningTaskInfos.size() > 0) {
            ComponentName topActivity = runningTaskInfos.get(0).topActivity;
            cName = topActivity.getClassName();
        }
        return cName;
    }

    /**
     * Reuses App's shared notification builder, so each call overwrites its title, text and
     * content intent. The plan id, narrowed to int, is both the PendingIntent request code and the
     * notification id. Each plan therefore gets its own notification, and posting the same plan
     * again replaces it. Example: days 0 gives "今天：" plus the title, and days 3 gives "3天后：" plus
     * the title.
     */
    public static void showPlanNotification(Context context, NewPlan plan, int days) {
        NotificationCompat.Builder builder = App.getInstance().getBuilder();
        builder.setContentTitle("倒计时提醒");
        if (days == 0) {
            builder.setContentText("今天：" + plan.getTitle());
        } else {
            builder.setContentText(days + "天后：" + plan.getTitle());
        }
        // MainActivity receives the plan id in the planID extra.
        Intent notificationIntent = new Intent(context, MainActivity.class);
        notificationIntent.putExtra("planID", plan.getId());
        PendingIntent intent = PendingIntent.getActivity(context, plan.getId().intValue(), notificationIntent, PendingIntent.FLAG_IMMUTABLE);
        builder.setContentIntent(intent);
        App.getInstance().getNotificationManager().notify(plan.getId().intValue(), builder.build());
    }

    /**
     * Reads the whole gpa.json asset into memory and decodes it as UTF-8, returning null on any
     * IOException. The buffer is sized from available() and filled by a single read() call.
     */
    public static String readGpaAssets(Context context) {
        String json = null;
        try {
            InputStream is = context.getAssets().open("gpa.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Plan types 0 and 1 are matched against the stored acid, and every other type against the
     * stored my_id.
     */
    public static boolean isPlanOwner(NewPlan plan, App app) {
        int type = plan.getType();
        if (type != 0 && type != 1) {
            return plan.getMid().equals(app.getShareDataStr("my_id"));
        } else {
            return plan.getMid().equals(app.getShareDataStr("acid"));
        }
    }

    /**
     * Dispatches on the URI path alone; scheme and host are ignored. Unknown paths, /GPA and
     * /GpaAlgorithm do nothing. Numeric query parameters go through Integer.parseInt, so a missing
     * or non-numeric id throws out of this method to the caller.
     */
    public static void routeUri(Context context, Uri uri, boolean toLaunch) throws Exception {
        String path = uri.getPath();
        // Read once up front. /Score and /Lesson open the feature directly when a school is bound;
        // otherwise they open the school picker with an action extra naming the feature.
        boolean isBindSchool = App.getInstance().getShareDataBoo("is_school_bind", false);
        Intent intent;
        switch (path) {
            case "/Bind":
                intent = new Intent(context, SchoolBindActivity.class);
                intent.putExtra("schoolName", uri.getQueryParameter("name"));
                intent.putExtra("schoolID", Integer.parseInt(uri.getQueryParameter("id")));
                context.startActivity(intent);
                break;
            case "/Score":
                // 成绩查询
                if (isBindSchool) {
                    context.startActivity(new Intent(context, ScoreActivity.class));
                    // After the score screen is started, the score-reminder read flag is set to
                    // false.
                    App.getInstance().setShareData("remind_score_is_read", false);
                } else {
                    intent = new Intent(context, SchoolsActivity.class);
                    intent.putExtra("action", "score");
                    context.startActivity(intent);
                }
                break;
            case "/Lesson":
                // 课表
                if (isBindSchool) {
                    context.startActivity(new Intent(context, LessonActivity.class));
                    App.getInstance().setShareData("remind_lesson_is_read", false);
                } else {
                    intent = new Intent(context, SchoolsActivity.class);
                    intent.putExtra("action", "lesson");
                    context.startActivity(intent);
                }
                break;
            case "/CountDown":
                // 计划
                context.startActivity(new Intent(context, PlanCountDownActivity.class));
                break;
            case "/CountDownList":
                // 计划管理
                context.startActivity(new Intent(context, PlanListActivity.class));
                break;
            // Only tab indexes below 2 are acted on; larger ids are logged and ignored.
            case "/Home":
                // 首页
                int index = Integer.parseInt(uri.getQueryParameter("id"));
                LogUtil.e("id=" + index);
                if (index < 2) {
                    // With toLaunch set, the main screen starts fresh with the tab index.
                    // Otherwise context must already be a MainActivity, because it is cast and its
                    // pager is switched directly; any other context throws ClassCastException.
                    if (toLaunch) {
                        intent = new Intent(context, MainActivity.class);
                        intent.putExtra("index", index);
                        context.startActivity(intent);
                    } else {
                        MainActivity mainActivity = (MainActivity) context;
                        mainActivity.mainViewPager.setCurrentItem(index);
                    }
                }
                break;
            case "/SelectSchool":
                intent = new Intent(context, SchoolsActivity.class);
                intent.putExtra("isJump", false);
                context.startActivity(intent);
                break;
            case "/GPA":
                break;
            case "/GpaAlgorithm":
                break;
            case "/Examplan":
                // 考试
                intent = new Intent(context, ExamListActivity.class);
                // Reuses the index variable declared under /Home, since all switch cases share one
                // scope. Ids 0 to 2 are passed on as the tab, and 3 or more opens the list with no
                // index extra.
                index = Integer.parseInt(uri.getQueryParameter("id"));
                LogUtil.e("id=" + index);
                if (index < 3) {
                    intent.putExtra("index", index);
                }
                context.startActivity(intent);
                break;
            // The data parameter is parsed as a JSON array of image URLs. A malformed array is
            // caught and nothing opens, while a missing or non-numeric current value falls back to
            // position 0.
            case "/PreviewImg":
                // 图集预览
                String imgArrayString = uri.getQueryParameter("data");
                try {
                    JSONArray jsonArray = new JSONArray(imgArrayString);
                    ArrayList<String> imgUrls = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        imgUrls.add(jsonArray.optString(i));
                    }
                    intent = new Intent(context, ImageGalleryActivity.class);
                    String title = uri.getQueryParameter("title");
                    int currentPosition = 0;
                    try {
                        currentPosition = Integer.parseInt(uri.getQueryParameter("current"));
                    } catch (Exception e) {
                    }
                    intent.putExtra("title", title);
                    intent.putExtra("position", currentPosition);
                    intent.putStringArrayListExtra("imgUrls", imgUrls);
                    context.startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "/Set":
                context.startActivity(new Intent(context, SettingActivity.class));
                break;
            case "/Notification":
                context.startActivity(new Intent(context, MessageActivity.class));
                break;
            case "/EduConfig":
                context.startActivity(new Intent(context, EducationActivity.class));
                break;
            case "/Login":
                context.startActivity(new Intent(context, LoginActivity.class));
                break;
            case "/PreviewHtml":
                // The link is passed in the url extra, and name is sent as an empty string.
                intent = new Intent(context, WebActivity.class);
                String link = uri.getQueryParameter("link");
                String title = uri.getQueryParameter("title");
                intent.putExtra("url", link);
                intent.putExtra("title", title);
                intent.putExtra("name", "");
                context.startActivity(intent);
                break;
        }
    }

    /**
     * @param context 设备上下文
     * @return 当前进程是否为主进程
     * @Title: isMainProcess
     * @return: boolean
     */
    public static boolean isMainProcess(Context context) {
        // Returns true only when a running process has this pid and a name equal to the package
        // name. That is the default name of an app's main process, and extra processes declared
        // with a colon suffix fail the name test.
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = context.getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Tells every placed instance of the week-lesson widget that its list data changed, which
     * makes the list's RemoteViewsFactory reload. When no widget is placed, the id array is empty.
     */
    public static void refreshLessonWidget(Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(
                new ComponentName(context, AppWidgetWeekLessonProvider.class));
        appWidgetManager.notifyAppWidgetViewDataChanged(
                appWidgetIds, R.id.lv_widget_week_lesson);
    }

}
