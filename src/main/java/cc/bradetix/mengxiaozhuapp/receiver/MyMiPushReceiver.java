/*
 * Receives MiPush SDK callbacks. Command results, register results and each incoming message
 * update cached fields: registration ID, alias, topic, account and accept time.
 * onReceiveRegisterResult alone stores the registration ID under push_registrationID and starts
 * UploadDeviceService. Arrived and clicked notifications are forwarded inside the package as
 * "my_push_receiver" broadcasts tagged mi_push. They carry the extra map as JSON under the JPush
 * received or opened action. On arrival the extras also pass through PushBean to reset the score
 * or lesson read flag and possibly save a SystemMessagePush.
 */
package cc.bradetix.mengxiaozhuapp.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cc.bradetix.mengxiaozhuapp.App;
import cc.bradetix.mengxiaozhuapp.model.GreenDaoType;
import cc.bradetix.mengxiaozhuapp.model.PushBean;
import cc.bradetix.mengxiaozhuapp.model.SystemMessagePush;
import cc.bradetix.mengxiaozhuapp.service.UploadDeviceService;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.xutils.common.util.LogUtil;

public class MyMiPushReceiver extends PushMessageReceiver {

    /**
     * Written by the callbacks below; a failed command or an empty message field leaves the
     * earlier value in place.
     */
    private String mRegId;
    private long mResultCode = -1;
    private String mReason;
    private String mCommand;
    private String mMessage;
    private String mTopic;
    private String mAlias;
    private String mUserAccount;
    private String mStartTime;
    private String mEndTime;

    /**
     * Taken when the receiver is constructed; used for the shared-data writes on arrival and
     * registration.
     */
    App app = App.getInstance();

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        // A pass-through message only refreshes the cached fields; nothing is saved or broadcast.
        mMessage = message.getContent();
        // Only the first non-empty of getTopic(), getAlias() and getUserAccount() is cached; the other two fields keep their
        // previous values.
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            mUserAccount = message.getUserAccount();
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        LogUtil.e("onNotificationMessageClicked");

        // A click does not touch PushBean, the read flags or the database. It refreshes the cache
        // and forwards the extras as an opened event.
        mMessage = message.getContent();
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            mUserAccount = message.getUserAccount();
        }

        Map<String, String> extraMap = message.getExtra();
        // getExtra() is serialised to JSON so that listeners get it under EXTRA_EXTRA, in the same form
        // the JPush receiver forwards.
        String extraJson = new Gson().toJson(extraMap);
        Intent startintent = new Intent("my_push_receiver");
        startintent.setPackage(context.getPackageName());
        Bundle bundle = new Bundle();
        bundle.putString(JPushInterface.EXTRA_EXTRA, extraJson);
        // JPush's opened action string is reused so that this broadcast matches what
        // MyJPushReceiver sends for an opened notification.
        bundle.putString("action_notification_received", JPushInterface.ACTION_NOTIFICATION_OPENED);
        bundle.putString("push_type", "mi_push");
        bundle.putString("push_title", message.getTitle());
        bundle.putString("push_content", message.getDescription());
        startintent.putExtras(bundle);
        context.sendBroadcast(startintent);
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        // Arrival leaves mMessage unchanged, unlike the click and pass-through callbacks.
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            mUserAccount = message.getUserAccount();
        }
        Gson gson = new Gson();
        // If getExtra() is null, Gson writes "null" and reads back a null bean, so the bookkeeping is
        // skipped. The same JSON string is still forwarded below.
        String extra = gson.toJson(message.getExtra());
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
            String titlePush = message.getTitle();
            String content = message.getDescription();
            String flag = pushBean.getCollect();
            // Only a collect value of exactly "true" saves the message, with getTitle() as the title and
            // getDescription() as the content.
            if (!TextUtils.isEmpty(flag) && "true".equals(flag)) {
                SystemMessagePush messagePush = new SystemMessagePush(null,
                        App.getInstance().getShareDataStr("acid"),
                        titlePush, content, url, new Date().getTime(), -1, GreenDaoType.TEXT);
                App.getInstance().getMessagePushDao().insert(messagePush);
            }
        }
        // Sent with JPush's received action in every case, after any database insert above, using
        // the title and description straight from the message.
        Intent startintent = new Intent("my_push_receiver");
        startintent.setPackage(context.getPackageName());
        Bundle bundle = new Bundle();
        bundle.putString(JPushInterface.EXTRA_EXTRA, extra);
        bundle.putString("action_notification_received", JPushInterface.ACTION_NOTIFICATION_RECEIVED);
        bundle.putString("push_type", "mi_push");
        bundle.putString("push_title", message.getTitle());
        bundle.putString("push_content", message.getDescription());
        startintent.putExtras(bundle);
        context.sendBroadcast(startintent);
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // A null or short argument list yields null for the missing positions; for example, a
        // one-item list gives cmdArg1 set and cmdArg2 null.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        // Commands not named in this chain are ignored.
        if ("register".equals(command)) {
            // Cached fields change only when getResultCode() returns 0.
            if (message.getResultCode() == 0) {
                mRegId = cmdArg1;
            }
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0) {
                mAlias = cmdArg1;
            }
        } else if ("unset-alias".equals(command)) {
            if (message.getResultCode() == 0) {
                // Both setting and clearing an alias store the argument in mAlias, so after
                // unset-alias it holds the alias that was named in the command.
                mAlias = cmdArg1;
            }
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0) {
                mTopic = cmdArg1;
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0) {
                mTopic = cmdArg1;
            }
        } else if ("accept-time".equals(command)) {
            if (message.getResultCode() == 0) {
                // The two arguments are cached as the start and end of the accept-time window.
                mStartTime = cmdArg1;
                mEndTime = cmdArg2;
            }
        }
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        // Any command other than register in this callback is ignored.
        if ("register".equals(command)) {
            if (message.getResultCode() == 0) {
                // Only a register result whose getResultCode() is 0 stores the ID and starts the upload. It
                // uses the same key and service as the Huawei and JPush receivers.
                mRegId = cmdArg1;
                app.setShareData("push_registrationID", mRegId);
                Intent serveIntent = new Intent(context, UploadDeviceService.class);
                serveIntent.putExtra("registrationId", mRegId);
                context.startService(serveIntent);
            }
        }
    }
}
