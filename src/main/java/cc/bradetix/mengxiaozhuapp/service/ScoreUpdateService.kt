/*
 * Runs the same two-phase update flow as ImageLessonUpdateService, but for the "score" type,
 * storing results under "score_update_status" and broadcasting "update_score". fetchUpdateData
 * asks the server to start the update. fetchUpdateStatus then polls every 500 ms while the crawler
 * answers 20100. ScoreUpdateHandler re-enters with either the next poll or the success report.
 * notifyUpdateResult chooses between a broadcast and a stored status, depending on whether the
 * previous activity's name contains "score".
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

class ScoreUpdateService : IntentService("ScoreUpdateService") {
    private var updateType = "score"
    /**
     * Number of 20100 replies in a row for the current poll sequence. Every final status outcome
     * sets it back to 0.
     */
    var retryIndex = 0
    /**
     * 120 replies in total: after 119 re-polls spaced 500 ms apart, one more 20100 produces the -2
     * timeout.
     */
    val maxRetries = 60 * 2
    /**
     * Created in a field initializer, so the Handler is bound to the main looper, where Android
     * constructs services.
     */
    val updateHandler = ScoreUpdateHandler(this)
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
    private var sessionId: String? = null
    override fun onHandleIntent(intent: Intent?) {

        // The session id is taken from shared data on every intent and sent with both the start
        // and the status requests.
        sessionId = App.getInstance().getShareDataStr("session_id")
        try {
            fetchUpdateData(updateType)
        } catch (e: Exception) {
            LogUtil.e(e.toString())
        }
    }

    private fun fetchUpdateData(type: String) {
        val instance = App.getInstance()
        instance.httpApi.requestUpdate(sessionId, type, object : HttpCallback2 {
            override fun onSuccess(result: String) {
                LogUtil.e("updateData=" + result)
                val update = Gson().fromJson(result, Update::class.java)
                val code = update.code
                // Either a nonzero response code or a nonzero crawlerData ends the flow at once
                // with notifyCode 1, carrying that number as the result.
                if (code != 0) {
                    notifyUpdateResult(type, code, 1)
                } else {
                    val crawlerData = update.crawlerData
                    if (crawlerData != 0) {
                        notifyUpdateResult(type, crawlerData, 1)
                    } else {
                        // Status polling starts only when both code and crawlerData are 0.
                        fetchUpdateStatus(type)
                    }

                }

            }

            override fun onError(throwable: Throwable) {
                LogUtil.e(throwable.toString())
                // Request failures map to 5000, a server-error code, with notifyCode 1.
                notifyUpdateResult(type, 5000, 1)
            }

        })

    }

    private fun fetchUpdateStatus(type: String) {
        val instance = App.getInstance()
        instance.httpApi.getUpdateStatus(sessionId, type, object : HttpCallback2 {
            override fun onSuccess(result: String) {
                LogUtil.e("updateStatus=" + result)
                val status = Gson().fromJson(result, UpdateStatus::class.java)
                // A nonzero outer status code stops polling and is forwarded as is, with
                // notifyCode 2.
                if (status.code != 0) {
                    this@ScoreUpdateService.retryIndex = 0
                    notifyUpdateResult(type, status.code, 2)
                } else {
                    val crawlerData = status.crawlerData
                    val codeData = crawlerData.code
                    val message = Message()
                    // Crawler code 0 means the data is ready. The handler receives what=200 and
                    // reports result 0 with notifyCode 2.
                    if (codeData == 0) {
                        this@ScoreUpdateService.retryIndex = 0
                        message.what = 200
                        message.obj = type
                        updateHandler.sendMessage(message)
                    } else if (codeData == 20100) {
                        // Still fetching: the count goes up by one, and polling continues only
                        // while the count stays below maxRetries.
                        this@ScoreUpdateService.retryIndex++
                        LogUtil.e("index=" + this@ScoreUpdateService.retryIndex)
                        if (this@ScoreUpdateService.retryIndex < maxRetries) {
                            // Poll the status again after a short pause
                            doAsync {
                                // The sleep runs off the looper thread on an Anko worker. The
                                // message then uses what=500, which the handler turns into another
                                // fetchUpdateStatus.
                                Thread.sleep(500)
                                message.what = 500
                                message.obj = type
                                updateHandler.sendMessage(message)
                            }
                        } else {
                            // The 120th consecutive 20100 reply is reported as -2, the
                            // backend-timeout code.
                            this@ScoreUpdateService.retryIndex = 0
                            notifyUpdateResult(
                                type,
                                -2,
                                2
                            )
                        }
                    } else {
                        this@ScoreUpdateService.retryIndex = 0
                        // Unknown crawler codes end polling and forward the server's msg in place
                        // of the default text.
                        notifyUpdateResult(
                            type,
                            codeData,
                            2,
                            crawlerData.msg
                        )
                    }


                }
            }

            // A failed status request ends polling with 5000 and notifyCode 2.
            override fun onError(throwable: Throwable) {
                this@ScoreUpdateService.retryIndex = 0
                notifyUpdateResult(type, 5000, 2)
            }

        })
    }

    /**
     * Matches when the previous activity's name contains the keyword, ignoring case; a name
     * containing "Score" matches "score".
     */
    private fun isPreviousActivity(keyword: String): Boolean {
        val s = ActivityUtil.getPreviousActivity(applicationContext)
        return s.indexOf(keyword, ignoreCase = true) != -1
    }


    /**
     * If the previous screen matches, the stored status is reset to 0 and the result is broadcast.
     * Otherwise the code is only saved under "score_update_status".
     */
    fun notifyUpdateResult(
        type: String,
        code: Int,
        notifyCode: Int,
        msg: String = "未知错误"
    ) {
        if (isPreviousActivity(type)) {
            App.getInstance().setShareData("score_update_status", 0)
            sendBroadcast(
                UpdateIntentFactory.create("update_score", code, notifyCode, msg)
            )
        } else {
            // Result 0 is saved as -3 rather than 0, so it differs from the reset value written in
            // the broadcast branch. Other codes, such as 5000, are saved unchanged.
            if (code == 0)
                App.getInstance().setShareData(
                    "score_update_status",
                    -3
                )
            else
                App.getInstance().setShareData("score_update_status", code)
        }

    }

    companion object {


        /**
         * Routes what=200 to the success report and every other message to another status poll,
         * using the type carried in message.obj.
         */
        class ScoreUpdateHandler(private val service: ScoreUpdateService) : Handler() {
            private val serviceRef: WeakReference<ScoreUpdateService>

            init {
                serviceRef = WeakReference(service)
            }

            override fun handleMessage(message: Message?) {
                super.handleMessage(message)
                serviceRef.get()?.let {
                    val type = message?.obj as String
                    // 200 reports success with notifyCode 2. Any other value, as sent after the
                    // 500 ms pause, polls again.
                    if (200 == message.what) {
                        it.notifyUpdateResult(type, 0, 2)
                    } else {
                        it.fetchUpdateStatus(type)
                    }
                }
            }
        }
    }


}
