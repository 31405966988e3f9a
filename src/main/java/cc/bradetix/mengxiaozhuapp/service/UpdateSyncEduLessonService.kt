/*
 * Asks the server to refresh the lesson timetable for the stored session, then polls the update
 * status and records the outcome. onHandleIntent loads the session id and calls
 * requestLessonUpdate. A clean response there starts pollStatus. A 20100 poll result schedules
 * another poll through ServiceHandler after a 500 ms background sleep, up to maxRetries times.
 * retryIndex is shared across these polls and is reset to 0 on every terminal poll outcome.
 * Results go to reportStatus with stage 1 for request-step failures and stage 2 for polling
 * outcomes.
 */
package cc.bradetix.mengxiaozhuapp.service

import android.app.IntentService
import android.content.Intent
import android.os.Handler
import android.os.Message
import cc.bradetix.mengxiaozhuapp.App
import cc.bradetix.mengxiaozhuapp.callback.HttpCallback2
import cc.bradetix.mengxiaozhuapp.model.Update
import cc.bradetix.mengxiaozhuapp.model.UpdateStatus
import cc.bradetix.mengxiaozhuapp.util.ActivityUtil
import com.google.gson.Gson
import java.lang.ref.WeakReference
import org.jetbrains.anko.doAsync
import org.xutils.common.util.LogUtil

class UpdateSyncEduLessonService : IntentService("UpdateSyncEduLessonService") {

    /**
     * Loaded on each intent and sent with both the update request and every status poll.
     */
    private var sessionId: String? = null

    var retryIndex = 0// 当前重试
    /**
     * Example: with a 500 ms sleep per retry, 120 attempts mean roughly a minute of polling before
     * -2 is reported.
     */
    val maxRetries = 120 // 最大重试数

    /**
     * Created with the service, so it is bound to the looper of the thread that constructs the
     * service; poll results reach pollStatus and reportStatus through it.
     */
    val handler = ServiceHandler(this)

    /**
     * 更新类型：课表
     */
    val lessonType = "lesson"

    private var initState = 1
    private var pollState = 1

    private var lastMessage = ""

    /**
     * The session id must be loaded before the request, since both calls send it; exceptions
     * thrown out of requestLessonUpdate are only logged.
     */
    override fun onHandleIntent(intent: Intent?) {
        val app = App.getInstance()
        sessionId = app.getShareDataStr("session_id")
        try {
            requestLessonUpdate()
        } catch (e: Exception) {
            LogUtil.e(e.toString())
        }
    }

    /**
     * 请求课程数据更新
     */
    private fun requestLessonUpdate() {
        val app = App.getInstance()
        app.httpApi.requestUpdate(sessionId, lessonType, object : HttpCallback2 {
            override fun onSuccess(result: String) {
                LogUtil.e("updateData=$result")
                val gson = Gson()
                val update = gson.fromJson(result, Update::class.java)
                // A non-zero top-level code, then a non-zero crawlerData, is reported as stage 1
                // with that value as points; polling starts only when both are 0.
                val code = update.code
                if (code != 0) {
                    // 请求失败报告
                    reportStatus(code, 1)
                } else {
                    val crawlerData = update.crawlerData
                    if (crawlerData != 0) {
                        reportStatus(crawlerData, 1)
                    } else {
                        // 请求成功开始请求更新状态
                        pollStatus(lessonType)
                    }
                }
            }

            override fun onError(throwable: Throwable) {
                LogUtil.e("$throwable")
                // Transport failures in the request step are reported with the fixed value 5000.
                reportStatus(5000, 1)
            }
        })
    }

    /**
     * @param appid 对应更新类型：课表
     */
    private fun pollStatus(appid: String) {
        val app = App.getInstance()
        app.httpApi.getUpdateStatus(sessionId, appid, object : HttpCallback2 {
            override fun onSuccess(result: String) {
                LogUtil.e("updateStatus=$result")
                val msg = Message()
                val gson = Gson()
                val status = gson.fromJson(result, UpdateStatus::class.java)
                // A non-zero outer code ends polling at once; otherwise crawlerData.code decides:
                // 0 succeeds, 20100 retries, and any other value is reported with the server's
                // message.
                if (status.code != 0) {
                    retryIndex = 0
                    reportStatus(status.code, 2)
                } else {
                    val crawlerData = status.crawlerData
                    val code = crawlerData.code
                    if (code == 0) {
                        // 重置重试次数
                        retryIndex = 0
                        msg.what = 200
                        msg.obj = appid
                        // what=200 makes ServiceHandler call reportStatus(0, 2).
                        handler.sendMessage(msg)
                    } else if (code == 20100) {
                        retryIndex++
                        LogUtil.e("index=$retryIndex")
                        // Example: the 120th consecutive 20100 raises retryIndex to 120, which
                        // fails this check, so -2 is reported instead of a 121st poll.
                        if (retryIndex < maxRetries) {
                            // The sleep runs off the calling thread; the message with what=500
                            // then makes ServiceHandler call pollStatus again.
                            doAsync {
                                //延迟500毫秒重新请求
                                Thread.sleep(500)
                                msg.what = 500
                                msg.obj = appid
                                handler.sendMessage(msg)
                            }
                        } else {
                            retryIndex = 0
                            reportStatus(-2, 2)
                        }
                    } else {
                        retryIndex = 0
                        reportStatus(code, 2, status.crawlerData.msg)
                    }
                }
            }

            override fun onError(throwable: Throwable) {
                retryIndex = 0
                reportStatus(5000, 2)
            }
        })
    }

    companion object {
        class ServiceHandler(service: UpdateSyncEduLessonService) : Handler(){
            private var service = service
            private var serviceRef: WeakReference<UpdateSyncEduLessonService>? = WeakReference(this.service)

            /**
             * Any what other than 200 is treated as a re-poll, with obj carrying the update type;
             * if the service reference is empty, the message is dropped.
             */
            override fun handleMessage(msg: Message?) {
                super.handleMessage(msg)
                val ins = serviceRef?.get()
                ins?.let {
                    val appid = msg?.obj as String
                    if (200 == msg.what) {
                        it.reportStatus(0, 2)
                    } else {
                        it.pollStatus(appid)
                    }
                }
            }
        }
    }

    /**
     * True when the previous activity's name contains main in any letter case, e.g. a name ending
     * in MainActivity.
     */
    private val isPreviousMain:Boolean
        get() {
            val routeName: String = ActivityUtil.getPreviousActivity(applicationContext)
            val mainIndex: Int = routeName.indexOf("main", 0, true)
            return mainIndex != -1
        }

    /**
     * 上报课表更新结果
     */
    fun reportStatus(points: Int, stage: Int, msg: String = "未知错误") {
        // With main behind, the stored status is reset to 0 and the result is broadcast. Otherwise
        // it is only stored, and success is saved as -3 rather than the reset value 0.
        if (isPreviousMain) {
            //上一个activity是main,那就刷新main进行错误提示
            App.getInstance().setShareData("lesson_update_status", 0)
            sendBroadcast(UpdateIntentFactory.create(
                    "update_lesson", points, stage, msg))
        } else {
            //上一个activity不是main,直接更新本地错误状态
            if (points == 0) {
                App.getInstance().setShareData("lesson_update_status", -3)
            } else {
                App.getInstance().setShareData("lesson_update_status", points)
            }
        }
    }
}
