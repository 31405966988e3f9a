/*
 * Runs a two-phase server refresh for the "lesson" type and reports the outcome either to the
 * screen the user came from or to shared preferences. onHandleIntent reads the stored session id,
 * then fetchUpdateData asks the server to start an update. Only a reply that is zero in both
 * fields moves on to fetchUpdateStatus, which polls until the crawler finishes, fails or the retry
 * budget runs out. Re-polls and the success report go through ImageLessonUpdateHandler, so they
 * run on the handler's looper. Every outcome is delivered by notifyUpdateResult.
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

class ImageLessonUpdateService : IntentService("ImageLessonUpdateService") {
    private var updateType = "lesson"
    /**
     * Counts consecutive 20100 "still fetching" replies. Each final status outcome resets it to 0,
     * so a later poll sequence on this instance starts fresh.
     */
    var retryIndex = 0
    /**
     * Allows 120 replies: the 120th 20100 in a row ends polling with -2. The 119 pauses of 500 ms
     * before it add up to about 59.5 s plus request time.
     */
    val maxRetries = 60 * 2
    /**
     * Built while the service is constructed, which Android does on the main thread, so the
     * Handler is bound to the main looper.
     */
    val updateHandler = ImageLessonUpdateHandler(this)
    /**
     * 更新状态
     * -2 --> 后台超时
     * -3 --> 更新完毕,但是无效
     *
     * 20100	正常访问，无感知爬虫（正在获取信息）
     *
     * 5xxx
     * 服务器异常
     */
    private var sessionId:String? = null
    override fun onHandleIntent(intent: Intent?) {

        // Read afresh for each intent and reused by both request phases.
        sessionId = App.getInstance().getShareDataStr("session_id")
        try {
            fetchUpdateData(updateType)
        } catch (e: Exception) {
            LogUtil.e(e.toString())
        }
    }

    private fun fetchUpdateData(type: String) {
        val instance = App.getInstance()
        instance.httpApi.requestUpdate(
            sessionId, type, object : HttpCallback2 {
                override fun onSuccess(result: String) {
                    LogUtil.e("updateData=" + result)
                    val update = Gson().fromJson(result, Update::class.java)
                    val code = update.code
                    // Phase 1 results carry notifyCode 1. A nonzero top-level code or a nonzero
                    // crawlerData is reported as the result code itself, so code 5001 is broadcast
                    // or stored as 5001.
                    if (code != 0) {
                        notifyUpdateResult(type, code, 1)
                    } else {
                        val crawlerData = update.crawlerData
                        if (crawlerData != 0) {
                            notifyUpdateResult(type, crawlerData, 1)
                        } else {
                            // Only when both code and crawlerData are 0 is the update treated as
                            // accepted, and polling begins.
                            fetchUpdateStatus(type)
                        }
                    }

                }

                override fun onError(throwable: Throwable) {
                    LogUtil.e(throwable.toString())
                    // Transport failures get the fixed code 5000, which falls in the 5xxx
                    // server-error range listed above.
                    notifyUpdateResult(type, 5000, 1)
                }

            }
        )

    }

    private fun fetchUpdateStatus(type: String) {
        val instance = App.getInstance()
        instance.httpApi.getUpdateStatus(
            sessionId, type, object : HttpCallback2 {
                override fun onSuccess(result: String) {
                    LogUtil.e("updateStatus=" + result)
                    val message = Message()
                    val status = Gson().fromJson(result, UpdateStatus::class.java)
                    // Status replies use notifyCode 2. A nonzero outer code ends polling and is
                    // reported unchanged.
                    if (status.code != 0) {
                        this@ImageLessonUpdateService.retryIndex = 0
                        notifyUpdateResult(type, status.code, 2)
                    } else {
                        val crawlerData = status.crawlerData
                        val codeData = crawlerData.code

                        // Success is sent to the handler as what=200 rather than reported here, so
                        // it reaches notifyUpdateResult on the same looper as the re-polls.
                        if (codeData == 0) {
                            this@ImageLessonUpdateService.retryIndex = 0
                            message.what = 200
                            message.obj = type
                            updateHandler.sendMessage(message)
                        } else if (codeData == 20100) {
                            this@ImageLessonUpdateService.retryIndex++
                            LogUtil.e("index=" + this@ImageLessonUpdateService.retryIndex)
                            if (this@ImageLessonUpdateService.retryIndex < maxRetries) {
                                // Poll the status again after a short pause
                                doAsync {
                                    // The pause runs on an Anko background thread, so the
                                    // handler's looper is not blocked. what=500 then makes the
                                    // handler call fetchUpdateStatus again.
                                    Thread.sleep(500)
                                    message.what = 500
                                    message.obj = type
                                    updateHandler.sendMessage(message)
                                }
                            } else {
                                // The budget is exhausted, so the service reports -2, the
                                // backend-timeout code.
                                this@ImageLessonUpdateService.retryIndex = 0
                                notifyUpdateResult(
                                    type,
                                    -2,
                                    2
                                )
                            }
                        } else {
                            this@ImageLessonUpdateService.retryIndex = 0
                            // Any other crawler code is passed through with the server's own msg
                            // in place of the default text.
                            notifyUpdateResult(
                                type,
                                codeData,
                                2,
                                crawlerData.msg
                            )
                        }
                    }
                }

                override fun onError(throwable: Throwable) {
                    this@ImageLessonUpdateService.retryIndex = 0
                    notifyUpdateResult(type, 5000, 2)
                }

            }
        )
    }

    /**
     * Case-insensitive substring test on the previous activity's name from ActivityUtil. With type
     * "lesson", a name containing "Lesson" matches.
     */
    private fun isPreviousActivity(keyword: String): Boolean {
        val s = ActivityUtil.getPreviousActivity(applicationContext)
        return s.indexOf(keyword, ignoreCase = true) != -1
    }

    /**
     * If the previous screen matches, the result is broadcast as "update_image_lesson" and the
     * stored status is reset to 0. Otherwise the result is only stored under
     * "image_lesson_update_status". notifyCode tells which phase produced it: 1 for the start
     * request, 2 for status polling.
     */
    fun notifyUpdateResult(
        type: String,
        code: Int,
        notifyCode: Int,
        msg: String = "未知错误"
    ) {
        if (isPreviousActivity(type)) {
            App.getInstance().setShareData("image_lesson_update_status", 0)
            sendBroadcast(
                UpdateIntentFactory.create(
                    "update_image_lesson",
                    code,
                    notifyCode,
                    msg
                )
            )
        } else {
            // A success with no matching screen is stored as -3, which keeps it apart from the 0
            // written after a broadcast. Failures store their own code, so a timeout stores -2.
            if (code == 0)
                App.getInstance().setShareData(
                    "image_lesson_update_status",
                    -3
                )
            else
                App.getInstance()
                    .setShareData("image_lesson_update_status", code)
        }

    }

    companion object {

        /**
         * Holds the service through a WeakReference. A queued message is dropped if the service
         * has already been collected.
         */
        class ImageLessonUpdateHandler(serviceImage: ImageLessonUpdateService) : Handler() {

            private val serviceRef: WeakReference<ImageLessonUpdateService>

            init {
                serviceRef = WeakReference(serviceImage)
            }

            override fun handleMessage(message: Message?) {
                super.handleMessage(message)
                val imageLessonUpdateService = serviceRef.get()
                if (imageLessonUpdateService != null) {
                    val type = message?.obj as String
                    // what=200 is the success signal. Any other value, in practice 500, triggers
                    // another status poll.
                    if (200 == message.what) {
                        imageLessonUpdateService.notifyUpdateResult(
                            type,
                            0,
                            2
                        )
                    } else {
                        imageLessonUpdateService.fetchUpdateStatus(type)
                    }
                }
            }
        }
    }
}
