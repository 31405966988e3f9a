/*
 * Sets up the shared objects once, when the process starts, and hands them out through the static
 * instance. These are the preference file "app", one Gson, two database layers, the HTTP API, the
 * push platform and the "plan" notification channel. Screens reach them with App.getInstance(),
 * which returns null until onCreate has run. The token field and every preference wrapper go
 * through the same private file. Two activity-lifecycle callbacks keep appCount and feed
 * ActivityUtil.TRACKER for the life of the process.
 */
package cc.bradetix.mengxiaozhuapp;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import cc.bradetix.mengxiaozhuapp.api.ServerApi;
import cc.bradetix.mengxiaozhuapp.model.DaoMaster;
import cc.bradetix.mengxiaozhuapp.model.DaoSession;
import cc.bradetix.mengxiaozhuapp.model.NewPlanDao;
import cc.bradetix.mengxiaozhuapp.model.PlanDao;
import cc.bradetix.mengxiaozhuapp.model.PushPlatform;
import cc.bradetix.mengxiaozhuapp.model.SystemMessageDao;
import cc.bradetix.mengxiaozhuapp.model.SystemMessagePushDao;
import cc.bradetix.mengxiaozhuapp.util.AliLogUtil;
import cc.bradetix.mengxiaozhuapp.util.DbHelper;
import cc.bradetix.mengxiaozhuapp.util.InnerClient;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.gson.Gson;
import com.huawei.hms.api.HuaweiApiClient;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;

import org.xutils.DbManager;
import org.xutils.x;

import java.util.Set;

public class App extends Application {

    /**
     * Assigned at the top of onCreate, before any other field, so getInstance returns null only
     * before the Application is created.
     */
    private static App instance;

    /**
     * Loaded from the preferences once at start, "" when none is stored. Assigning this field does
     * not store it, and storing "token" with setShareData does not update this field.
     */
    public String token;
    private SharedPreferences sharedPreferences;
    private Gson gson;
    private DaoSession daoSession;
    private DbManager dbManager;
    private ServerApi httpApi;
    private int appCount;
    private PushPlatform pushPlatform;
    private HuaweiApiClient huaweiApiClient;
    private UploadManager uploadManager;
    public final AliLogUtil aliLogUtil = new AliLogUtil();
    public final InnerClient innerClient = new InnerClient();

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Must come before the getShareDataStr call on the next line, which reads through this
        // field.
        sharedPreferences = getSharedPreferences("app", Context.MODE_PRIVATE);
        token = getShareDataStr("token");
        gson = new Gson();
        x.Ext.init(this);
        dbManager = x.getDb(new DbManager.DaoConfig());
        httpApi = new ServerApi();
        // One DAO session over the writable "app.db"; the four DAO getters below all return DAOs
        // of this same session.
        daoSession = new DaoMaster(new DbHelper(this, "app.db").getWritableDb()).newSession();
        // Decided once per process from the device maker; getPushPlatform only returns this value.
        pushPlatform = choosePushPlatform();
        huaweiApiClient = new HuaweiApiClient();
        // Channels exist only from API 26. The id "plan" must match the one getBuilder passes, or
        // reminders posted on those versions are not shown. Creating an existing channel again on
        // each start keeps it rather than adding a second.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getNotificationManager().createNotificationChannel(
                    new NotificationChannel("plan", "倒计时提醒", NotificationManager.IMPORTANCE_HIGH));
        }
        // appCount is the number of started activities: more than 0 while the app is in the foreground.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            public void onActivityStarted(Activity activity) { appCount++; }
            public void onActivityStopped(Activity activity) { appCount--; }
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
            public void onActivityResumed(Activity activity) { }
            public void onActivityPaused(Activity activity) { }
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
            public void onActivityDestroyed(Activity activity) { }
        });
        registerActivityLifecycleCallbacks(cc.bradetix.mengxiaozhuapp.util.ActivityUtil.TRACKER);
    }

    /** The push service of the phone's brand; other phones use JPush. */
    private static PushPlatform choosePushPlatform() {
        // The lower-cased maker is tested with contains, in this order. For example, "HUAWEI"
        // gives "huawei" and EMUI_PUSH, and a null maker gives "" and J_PUSH.
        String brand = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        if (brand.contains("huawei")) {
            return PushPlatform.EMUI_PUSH;
        } else if (brand.contains("xiaomi")) {
            return PushPlatform.MIUI_PUSH;
        } else if (brand.contains("meizu")) {
            return PushPlatform.FLYME_PUSH;
        }
        return PushPlatform.J_PUSH;
    }

    public PushPlatform getPushPlatform() {
        return pushPlatform;
    }

    public HuaweiApiClient getHuaweiApiClient() {
        return huaweiApiClient;
    }

    public int getAppCount() {
        return appCount;
    }

    /** The day of the week (1 = Monday) that the timetable's first column shows. */
    public int getStartWeekDay() {
        return 1;
    }

    public boolean getConnEnable() {
        // getActiveNetworkInfo is null when no network is up, which gives false here; the call
        // needs the ACCESS_NETWORK_STATE permission.
        NetworkInfo info = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** A new builder for a plan reminder notification. */
    public NotificationCompat.Builder getBuilder() {
        // Each call builds a new builder on the "plan" channel. Auto-cancel removes the
        // notification when tapped, and DEFAULT_ALL adds the default sound, vibration and lights.
        return new NotificationCompat.Builder(this, "plan")
                .setSmallIcon(R.drawable.ic_count_down)
                .setAutoCancel(true)
                .setDefaults(NotificationCompat.DEFAULT_ALL);
    }

    public RequestManager getImageLoader() {
        // Bound to the application context, so these requests are not paused or cleared with any
        // activity; screens wanting that use GlideApp or ManagerHelper.
        return Glide.with(this);
    }

    public UploadManager getUploadManager() {
        // Built on the first call and reused, so the property is read only once and later changes
        // to it are ignored.
        if (uploadManager == null) {
            // The setting mengxiaozhu.server (see JsonRequestParams) also stands in for the upload host.
            String server = System.getProperty("mengxiaozhu.server");
            uploadManager = server == null ? new UploadManager() : new UploadManager(new Configuration.Builder()
                    .zone(new FixedZone(new String[]{Uri.parse(server).getEncodedAuthority() + "/qiniu"}))
                    .useHttps(false).build());
        }
        return uploadManager;
    }

    public ServerApi getHttpApi() {
        return httpApi;
    }

    public Gson getGson() {
        return gson;
    }

    public DbManager getDbManager() {
        return dbManager;
    }

    public NewPlanDao getNewPlanDao() {
        return daoSession.getNewPlanDao();
    }

    public PlanDao getPlanDao() {
        return daoSession.getPlanDao();
    }

    public SystemMessageDao getMessageDao() {
        return daoSession.getSystemMessageDao();
    }

    public SystemMessagePushDao getMessagePushDao() {
        return daoSession.getSystemMessagePushDao();
    }

    public AlarmManager getAlarmManager() {
        return (AlarmManager) getSystemService(Context.ALARM_SERVICE);
    }

    public NotificationManager getNotificationManager() {
        return (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void setShareData(String key, String value) {
        // apply writes to disk in the background but updates memory at once, so a read right after
        // this call already sees the value.
        sharedPreferences.edit().putString(key, value).apply();
    }

    public void setShareData(String key, int value) {
        sharedPreferences.edit().putInt(key, value).apply();
    }

    public void setShareData(String key, long value) {
        sharedPreferences.edit().putLong(key, value).apply();
    }

    public void setShareData(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    /** A stored text, "" when none is stored (the plan queries bind it). */
    public String getShareDataStr(String key) {
        return sharedPreferences.getString(key, "");
    }

    /** A stored number, -1 when none is stored (no school, no term picked: the callers test for -1). */
    public int getShareDataInt(String key) {
        return getShareDataInt(key, -1);
    }

    public int getShareDataInt(String key, int defValue) {
        return sharedPreferences.getInt(key, defValue);
    }

    public long getShareDataLong(String key) {
        // 0 when none is stored, so a stored 0 and a missing key read the same.
        return sharedPreferences.getLong(key, 0);
    }

    public boolean getShareDataBoo(String key, boolean defValue) {
        return sharedPreferences.getBoolean(key, defValue);
    }

    /**
     * Overloads Context.getString(int) by the parameter type: a String key reads the preference,
     * "" when missing.
     */
    public String getString(String key) {
        return sharedPreferences.getString(key, "");
    }

    public boolean getBoolean(String key, boolean defValue) {
        return getShareDataBoo(key, defValue);
    }

    /**
     * Missing keys give -1, as getShareDataInt does. A key stored with another type throws
     * ClassCastException, as in every getter here.
     */
    public int getInt(String key) {
        return getShareDataInt(key);
    }

    public void putString(String key, String value) {
        setShareData(key, value);
    }

    public void putBoolean(String key, boolean value) {
        setShareData(key, value);
    }

    public Set<String> getStringSet(String key, Set<String> defValues) {
        // The set returned is the preferences' own and must not be changed; copy it, then store
        // the copy with putStringSet.
        return sharedPreferences.getStringSet(key, defValues);
    }

    public void putStringSet(String key, Set<String> values) {
        sharedPreferences.edit().putStringSet(key, values).apply();
    }
}
