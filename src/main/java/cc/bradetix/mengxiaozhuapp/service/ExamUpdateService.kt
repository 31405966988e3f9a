/*
 * Asks the server to refresh exam data for the stored session and follows the job to a final
 * result. An error code from the request ends the run; otherwise pollStatus asks for progress, and
 * while crawl code 20100 comes back it polls again through ExamUpdateHandler about every 500 ms,
 * up to maxRetries times. Every ending goes through broadcastResult, with resultType 1 for
 * request-stage results and 2 for polling-stage results.
 */
package cc.bradetix.mengxiaozhuapp.service

import android.app.IntentService
import android.content.Intent
import android.os.Handler
import android.os.Message
import cc.bradetix.mengxiaozhuapp.App
import cc.bradetix.mengxiaozhuapp.util.ActivityUtil
import cc.bradetix.mengxiaozhuapp.callback.HttpCallback2
import cc.bradetix.mengxiaozhuapp.model.Update
import cc.bradetix.mengxiaozhuapp.model.UpdateStatus
import com.google.gson.Gson
import java.lang.ref.WeakReference
import org.jetbrains.anko.doAsync
import org.xutils.common.util.LogUtil

class ExamUpdateService : IntentService("ExamUpdateService") {
    private var sessionId: String? = null
    /**
     * Built with the no-argument Handler, so messages run on the looper of the thread that
     * constructs the service, not on the IntentService worker.
     */
    val handler: ExamUpdateHandler  = ExamUpdateHandler(this)
    private var updateType = "exam"
    /**
     * Shared across the polls of one run; every terminal outcome in pollStatus resets it to 0, so
     * the next run starts from zero.
     */
    var retryIndex = 0
    /**
     * With the 500 ms delay between polls, this allows roughly a minute of waiting plus request
     * time.
     */
    val maxRetries = 120

    companion object {
        class ExamUpdateHandler(service: ExamUpdateService) : Handler() {
            private var service: ExamUpdateService = service
            // 使用弱引用持有 Service 外部类的引用
            private val serviceRef: WeakReference<ExamUpdateService> = WeakReference(service)
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                val service: ExamUpdateService = serviceRef.get() ?: return
                val type = msg.obj as String
                // what 200 marks a finished crawl and sends the success result; any other what,
                // such as 500 from the retry path, triggers another status poll.
                if (200 == msg.what) {
                    // 广播更新完成
                    service.broadcastResult(type, 0, 2)
                } else {
                    // 继续检测更新结果
                    service.pollStatus(type)
                }
            }
        }
    }

    override fun onHandleIntent(intent: Intent?) {
        sessionId = App.getInstance().getShareDataStr("session_id")
        try {
            // Always requests the exam type; an exception thrown by the call is only logged.
            requestUpdate(updateType)
        } catch (e: Exception) {
            LogUtil.e(e.toString())
        }
    }

    private fun requestUpdate(type: String) {
        App.getInstance().httpApi.requestUpdate(sessionId, type, object : HttpCallback2 {
            override fun onSuccess(result: String) {
                LogUtil.e("updateData=$result")
                val update = Gson().fromJson(result, Update::class.java)
                val code = update!!.code
                if (code != 0) {
                    broadcastResult(type, code, 1)
                } else {
                    //强制更新返回的crawlerData是否非0
                    val crawlerData = update.crawlerData
                    // A zero code can still carry a nonzero crawlerData, which is then reported as
                    // the result code instead of polling.
                    if (crawlerData != 0) {
                        broadcastResult(type, crawlerData, 1)
                    } else {
                        pollStatus(type)
                    }
                }
            }

            override fun onFailure(ex: Throwable) {
                LogUtil.e(ex.toString())
                broadcastResult(type, 5000, 1)
            }
        })
    }

    private fun pollStatus(type: String) {
        App.getInstance().httpApi.getUpdateStatus(sessionId, type, object : HttpCallback2 {
            override fun onSuccess(result: String) {
                LogUtil.e("updateStatus=$result")
                val message: Message = Message()
                val status = Gson().fromJson(result, UpdateStatus::class.java)
                if (status!!.code != 0) {
                    retryIndex = 0
                    broadcastResult(type, status.code, 2)
                }else{
                    val crawl = status.crawlerData
                    val crawl_code = crawl.code
                    if (crawl_code == 0) {
                        retryIndex = 0
                        message.what = 200
                        message.obj = type
                        handler.sendMessage(message)
                    } else if (crawl_code == 20100) {
                        // Example: the 120th consecutive 20100 makes retryIndex 120, which fails
                        // the check and ends the run with code -2.
                        retryIndex++
                        LogUtil.e("index=$retryIndex")
                        if (retryIndex < maxRetries) {
                            doAsync {
                                Thread.sleep(500)
                                message.what = 500
                                message.obj = type
                                handler.sendMessage(message)
                            }
                        } else {
                            retryIndex = 0
                            broadcastResult(type,-2, 2)
                        }
                    } else {
                        retryIndex = 0
                        broadcastResult(type, crawl_code, 2, status.crawlerData.msg)
                    }
                }
            }

            override fun onFailure(ex: Throwable) {
                retryIndex = 0
                broadcastResult(type, 5000, 2)
            }
        })
    }

    //判断当前界面是否为上一级界面
    private fun isInPreviousActivity(currentClassName: String?): Boolean {
        val previousClassName = ActivityUtil.getPreviousActivity(applicationContext)
        // Case-insensitive substring test, so a previous activity whose name contains Exam matches
        // type exam; type must be non-null for the cast.
        return previousClassName.indexOf(currentClassName as String, 0, true) != -1
    }

    fun broadcastResult(type: String?, code: Int, resultType: Int, msg: String = "未知错误") {
        // When the previous screen matches the type, the status is stored as 0 and the result is
        // broadcast on update_school_exam; otherwise it is only stored.
        if (isInPreviousActivity(type)) {
            App.getInstance().setShareData("exam_update_status",0)
            sendBroadcast(UpdateIntentFactory.create("update_school_exam", code, resultType, msg))
        }else{
            // Success is stored as -3 here, not 0, since 0 is written only alongside a broadcast;
            // any other code, such as 5000, is stored as is.
            if (code == 0){
                App.getInstance().setShareData("exam_update_status",-3)
            }else{
                App.getInstance().setShareData("exam_update_status",code)
            }
        }
    }
}
