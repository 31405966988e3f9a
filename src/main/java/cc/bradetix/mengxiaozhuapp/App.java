package cc.bradetix.mengxiaozhuapp;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

import cc.bradetix.mengxiaozhuapp.api.ServerApi;
import cc.bradetix.mengxiaozhuapp.model.DaoMaster;
import cc.bradetix.mengxiaozhuapp.model.DaoSession;
import cc.bradetix.mengxiaozhuapp.model.NewPlanDao;
import cc.bradetix.mengxiaozhuapp.model.PlanDao;
import cc.bradetix.mengxiaozhuapp.model.SystemMessageDao;
import cc.bradetix.mengxiaozhuapp.model.SystemMessagePushDao;
import cc.bradetix.mengxiaozhuapp.util.DbHelper;

import com.google.gson.Gson;

import org.xutils.DbManager;
import org.xutils.x;

import java.util.Set;

public class App extends Application {

    private static App instance;

    public String token;
    private SharedPreferences sharedPreferences;
    private Gson gson;
    private DaoSession daoSession;
    private DbManager dbManager;
    private ServerApi httpApi;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        sharedPreferences = getSharedPreferences("app", Context.MODE_PRIVATE);
        token = getShareDataStr("token");
        gson = new Gson();
        x.Ext.init(this);
        dbManager = x.getDb(new DbManager.DaoConfig());
        httpApi = new ServerApi();
        daoSession = new DaoMaster(new DbHelper(this, "app.db").getWritableDb()).newSession();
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

    public String getShareDataStr(String key) {
        return sharedPreferences.getString(key, null);
    }

    public int getShareDataInt(String key) {
        return getShareDataInt(key, 0);
    }

    public int getShareDataInt(String key, int defValue) {
        return sharedPreferences.getInt(key, defValue);
    }

    public long getShareDataLong(String key) {
        return sharedPreferences.getLong(key, 0);
    }

    public boolean getShareDataBoo(String key, boolean defValue) {
        return sharedPreferences.getBoolean(key, defValue);
    }

    public String getString(String key) {
        return sharedPreferences.getString(key, "");
    }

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
        return sharedPreferences.getStringSet(key, defValues);
    }

    public void putStringSet(String key, Set<String> values) {
        sharedPreferences.edit().putStringSet(key, values).apply();
    }
}
