/*
 * Listens to the Meizu push SDK. Only notification arrival, click and deletion and the
 * notification icon setup do any work, and the registration, tag, alias and status callbacks are
 * empty. On arrival the extra JSON is parsed into a PushBean, which clears the score or lesson
 * read flag and may be saved as a SystemMessagePush. Then, if the app is in the foreground, the
 * payload is rebroadcast inside the package with the same bundle keys the MiPush receiver uses,
 * but under a different action string. A click only parks the title, content and extra in shared
 * data under flyme_* keys.
 */
package cc.bradetix.mengxiaozhuapp.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cc.bradetix.mengxiaozhuapp.App;
import cc.bradetix.mengxiaozhuapp.R;
import cc.bradetix.mengxiaozhuapp.model.GreenDaoType;
import cc.bradetix.mengxiaozhuapp.model.PushBean;
import cc.bradetix.mengxiaozhuapp.model.SystemMessagePush;
import cc.bradetix.mengxiaozhuapp.util.AppUtils;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

import java.util.Date;

import org.xutils.common.util.LogUtil;

public class MeizuPushReceiver extends MzPushMessageReceiver {

    @Override
    public void onMessage(Context context, String s) {
    }

    /**
     * The Meizu registration ID is neither stored nor uploaded here, unlike the Huawei, JPush and
     * MiPush receivers.
     */
    @Override
    public void onRegister(Context context, String regId) {

    }

    @Override
    public void onUnRegister(Context context, boolean b) {
    }

    @Override
    public void onUpdateNotificationBuilder(PushNotificationBuilder pushNotificationBuilder) {
        // 通知栏大图标和状态栏小图标
        pushNotificationBuilder.setmLargIcon(R.drawable.flyme_status_ic_notification);
        pushNotificationBuilder.setmStatusbarIcon(R.drawable.mz_push_notification_small_icon);
    }

    @Override
    public void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus) {
    }

    @Override
    public void onRegisterStatus(Context context, RegisterStatus registerStatus) {
    }

    @Override
    public void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus) {
    }

    @Override
    public void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus) {
    }

    @Override
    public void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus) {
    }

    @Override
    public void onNotificationArrived(Context context, String title, String content, String extraJson) {
        LogUtil.e("onNotificationArrived title " + title + "content " + content + "extraJson " + extraJson);
        App app = App.getInstance();
        Gson gson = new Gson();
        // A null or empty extraJson makes Gson return null, which skips the flag and database
        // steps but not the forwarding below.
        PushBean pushBean = gson.fromJson(extraJson, PushBean.class);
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
            // Unlike the Huawei path, title and content come straight from the callback arguments,
            // not from the bean.
            if (!TextUtils.isEmpty(flag) && "true".equals(flag)) {
                SystemMessagePush messagePush = new SystemMessagePush(null,
                        App.getInstance().getShareDataStr("acid"),
                        title, content, url, new Date().getTime(), -1, GreenDaoType.TEXT);
                App.getInstance().getMessagePushDao().insert(messagePush);
            }
        }

        //应用还在前台 需要转发
        Bundle bundle = new Bundle();
        // These keys match what MyMiPushReceiver puts in its bundle, so extras, title and content
        // sit under the same names whichever channel delivered them.
        bundle.putString(JPushInterface.EXTRA_EXTRA, extraJson);
        bundle.putString("action_notification_received", JPushInterface.ACTION_NOTIFICATION_RECEIVED);
        bundle.putString("push_type", "meizu_push");
        bundle.putString("push_title", title);
        bundle.putString("push_content", content);
        // In the background the bundle is built but never sent.
        boolean flag1 = AppUtils.isAppInForeground(app);
        LogUtil.e("flag=" + String.valueOf(flag1));
        if (flag1) {
            LogUtil.e("还在前台");
            // This action string differs from the "my_push_receiver" action used by the JPush and
            // MiPush receivers, so a listener registered for only one of them misses the other.
            Intent pushReceiverIntent = new Intent("cc.bradetix.mengxiaozhuapp.MESSAGE_RECEIVED_ACTION");
            // setPackage limits delivery to receivers inside this app.
            pushReceiverIntent.setPackage(context.getPackageName());
            pushReceiverIntent.putExtras(bundle);
            context.sendBroadcast(pushReceiverIntent);
        }
    }

    @Override
    public void onNotificationClicked(Context context, String title, String content, String extraJson) {
        App app = App.getInstance();
        // A click only stores these three values; nothing here opens a screen or touches the
        // database.
        app.setShareData("flyme_extra", extraJson);
        app.setShareData("flyme_title", title);
        app.setShareData("flyme_content", content);
    }

    @Override
    public void onNotificationDeleted(Context context, String title, String content, String selfDefineContentString) {
        LogUtil.e("onNotificationDeleted title " + title + "content " + content + " selfDefineContentString " + selfDefineContentString);
    }
}
