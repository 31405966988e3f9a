/*
 * Uploads the log named by the intent's value extra through the app's log utility, handling one
 * intent at a time.
 */
package cc.bradetix.mengxiaozhuapp.service

import android.app.IntentService
import android.content.Intent
import cc.bradetix.mengxiaozhuapp.App

/**
 * 上传日志服务
 */
class UploadLogService : IntentService("UploadLogService") {

    override fun onHandleIntent(intent: Intent?) {
        val app = App.getInstance()
        val key = intent?.getStringExtra("value")
        app.aliLogUtil.uploadLog(key)
    }
}
