/*
 * Handles callbacks from the HMS push SDK. A new token is saved under "push_registrationID" and
 * passed to UploadDeviceService. A notification event turns the JSON array in the "pushMsg" extra
 * into a PushBean, which clears the score or lesson read flag and, when its collect value is
 * "true", becomes a SystemMessagePush row in the message DAO. Pass-through messages and the
 * connection state are only logged.
 */
package cc.bradetix.mengxiaozhuapp.receiver;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cc.bradetix.mengxiaozhuapp.App;
import cc.bradetix.mengxiaozhuapp.model.GreenDaoType;
import cc.bradetix.mengxiaozhuapp.model.PushBean;
import cc.bradetix.mengxiaozhuapp.model.SystemMessagePush;
import cc.bradetix.mengxiaozhuapp.service.UploadDeviceService;

import com.google.gson.Gson;
import com.huawei.hms.support.api.push.PushReceiver;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

/**
 * 华为推送接收器
 */
public class HuaweiPushReceiver extends PushReceiver {
    /**
     * Taken once, when the receiver is constructed; onToken and onEvent both write shared data
     * through it.
     */
    App app = App.getInstance();

    /**
     * 收到华为推送通道标识Token后保存并上报。
     *
     * @param token 华为推送通道标识Token
     */
    @Override
    public void onToken(Context context, String token, Bundle bundle) {
        LogUtil.e("onToken");
        String belongId = bundle.getString("belongId");
        LogUtil.e("belongId为:" + belongId);
        LogUtil.e("Token为:" + token);
        // A null or empty token neither overwrites the stored ID nor starts the upload.
        if (!TextUtils.isEmpty(token)) {
            app.setShareData("push_registrationID", token);
            Intent serveIntent = new Intent(context, UploadDeviceService.class);
            serveIntent.putExtra("registrationId", token);
            context.startService(serveIntent);
        }
    }

    /**
     * 收到透传消息
     */
    @Override
    public boolean onPushMsg(Context context, byte[] msgBytes, Bundle bundle) {
        LogUtil.e("onPushMsg1");
        try {
            // The payload is decoded only so it can be logged, and the method returns false
            // whatever it contains.
            String content = new String(msgBytes, "UTF-8");
            LogUtil.e("收到PUSH透传消息,消息内容为:" + content);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("eeeeeee=" + e.toString());
        }
        return false;
    }

    @Override
    public void onEvent(Context context, PushReceiver.Event event, Bundle extras) {
        Gson gson = new Gson();
        if (PushReceiver.Event.NOTIFICATION_OPENED.equals(event) || PushReceiver.Event.NOTIFICATION_CLICK_BTN.equals(event)) {
            // A missing pushNotifyId reads as 0, which skips the cancel; any other id dismisses
            // the clicked notification.
            int notifyId = extras.getInt("pushNotifyId", 0);
            LogUtil.e("收到通知栏消息点击事件,notifyId:" + notifyId);
            if (notifyId != 0) {
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(notifyId);
            }
        }
        // The steps below run for every event type, not only clicks, as long as pushMsg is
        // present.
        String content = extras.getString("pushMsg");
        if (content == null) {
            return;
        }

        HashMap<String, String> extraMap = new HashMap<>();
        try {
            // pushMsg must be a JSON array of objects, and the keys of all objects are merged into
            // one flat map, where a later duplicate key replaces an earlier one. Example:
            // [{"func":"score"},{"url":"u","func":"lesson"}] gives {func=lesson, url=u}.
            JSONArray jsonArray = new JSONArray(content);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                for (Iterator iterator = jsonObject.keys(); iterator.hasNext(); ) {
                    String key = (String) iterator.next();
                    extraMap.put(key, jsonObject.optString(key));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Any parse error discards the whole payload, so no read flag and no database row is
            // written.
            extraMap = null;
        }
        if (extraMap != null) {
            // The map goes out to JSON and back so that Gson can bind its string values onto the
            // PushBean fields.
            String extra = gson.toJson(extraMap);
            PushBean pushBean = gson.fromJson(extra, PushBean.class);
            if (pushBean != null) {
                String func = pushBean.getFunc();
                if ("score".equals(func)) {
                    app.setShareData("remind_score_is_read", false);
                }
                if ("lesson".equals(func)) {
                    app.setShareData("remind_lesson_is_read", false);
                }

                String url = pushBean.getUrl();
                String flag = pushBean.getCollect();
                String title = pushBean.getTitle();
                String message = pushBean.getContent();
                // Only an exact lowercase "true" saves the message. Title and content come from
                // the bean, and the row gets the current time and the value stored under "acid".
                if (!TextUtils.isEmpty(flag) && "true".equals(flag)) {
                    SystemMessagePush messagePush = new SystemMessagePush(null,
                            App.getInstance().getShareDataStr("acid"),
                            title, message, url, new Date().getTime(), -1, GreenDaoType.TEXT);
                    App.getInstance().getMessagePushDao().insert(messagePush);
                }
            }
        }
    }

    @Override
    public void onPushState(Context context, boolean b) {
        LogUtil.e("onPushState");
        LogUtil.e("Push连接状态为:" + b);
    }
}
