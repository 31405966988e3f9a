/*
 * Runs a two-stage lesson update against the HTTP API: it asks the server to start an update, then
 * polls the update status until it finishes, fails or runs out of retries. Every outcome goes
 * through broadcastResult, which either broadcasts it or stores it under lesson_update_status.
 * Polling loops through UpdateHandler: an in-progress status sleeps 500 ms off the handler thread,
 * then posts a message whose handling calls checkUpdateStatus again. The retry counter index is
 * shared across polls and reset on every final outcome.
 */
package cc.bradetix.mengxiaozhuapp.service

import android.app.IntentService
import android.content.Intent
import android.os.Handler
import android.os.Message
import cc.bradetix.mengxiaozhuapp.App
import cc.bradetix.mengxiaozhuapp.http.ResultCallback
import cc.bradetix.mengxiaozhuapp.util.AppUtils
import cc.bradetix.mengxiaozhuapp.model.Update
import cc.bradetix.mengxiaozhuapp.model.UpdateStatus
import com.google.gson.Gson
import java.lang.ref.WeakReference
import org.jetbrains.anko.doAsync
import org.xutils.common.util.LogUtil

class LessonUpdateService : IntentService("LessonUpdateService") {

    /**
     * Created when the service object is constructed, so the no-argument Handler binds to that
     * thread's Looper; repeat polls and the success broadcast run there.
     */
    val handler = UpdateHandler(this)
    var index: Int = 0
    private var sessionId: String? = null
    private val LESSON_TYPE = "lesson"
    /**
     * With 500 ms between polls, 120 allows 119 repeat polls, about 60 seconds of sleeping, before
     * giving up with -2.
     */
    var maxRetries = 120
        private set

    override fun onHandleIntent(intent: Intent?) {
        // Read again on every intent; both requests send it.
        sessionId = App.getInstance().getShareDataStr("session_id")
        try {
            requestUpdate(LESSON_TYPE)
        } catch (e: Exception) {
            LogUtil.e(e.toString())
        }

    }

    private fun requestUpdate(type: String) {
        App.getInstance().httpApi.requestUpdate(sessionId, type, object : ResultCallback() {
            override fun onSuccess(result: String) {
                LogUtil.e("updateData=" + result)
                val update = Gson().fromJson(result, Update::class.java)
                val code = update.code
                // The third broadcast argument is 1 for results of the start request and 2 for
                // results of the status stage.
                if (code != 0) {
                    broadcastResult(type, code, 1)
                } else {
                    val crawlerData = update.crawlerData
                    if (crawlerData != 0) {
                        broadcastResult(type, crawlerData, 1)
                    } else {
                        checkUpdateStatus(type)
                    }
                }

            }

            override fun onFailure(throwable: Throwable) {
                LogUtil.e(throwable.toString())
                broadcastResult(type, 5000, 1)
            }
        })
    }

    private fun checkUpdateStatus(type: String) {
        App.getInstance().httpApi.getUpdateStatus(sessionId, type, object : ResultCallback() {
            override fun onSuccess(result: String) {
                LogUtil.e("updateStatus=$result")
                val message = Message()
                val status = Gson().fromJson(result, UpdateStatus::class.java)

                if (status.code != 0) {
                    index = 0
                    broadcastResult(type, status.code, 2)
                } else {
                    val code = status.crawlerData.code

                    // Code 0 ends polling: index resets and the handler broadcasts code 0 at stage
                    // 2.
                    if (code == 0) {
                        index = 0
                        message.what = 200
                        message.obj = type

                        handler.sendMessage(message)

                    } else if (code == 20100) {
                        // The first 20100 makes index 1; the 120th in a row makes it 120, which is
                        // not below maxRetries, so polling stops.
                        index++
                        LogUtil.e("index=" + index)
                        if (index < maxRetries) {
                            doAsync {
                                // The sleep runs off the handler thread; the message is only sent
                                // after it.
                                Thread.sleep(500)
                                message.what = 500
                                message.obj = type
                                handler.sendMessage(message)
                            }
                        } else {
                            index = 0
                            broadcastResult(type, -2, 2)
                        }
                    } else {
                        index = 0
                        // Only this path passes the server's own msg; every other result uses the
                        // default text.
                        broadcastResult(type, code, 2, status.crawlerData.msg)
                    }
                }

            }

            override fun onFailure(throwable: Throwable) {
                index = 0
                broadcastResult(type, 5000, 2)
            }
        })
    }

    private fun containsLesson(lesson: String?): Boolean {
        val update = AppUtils.getTopActivityName(applicationContext)
        // The cast throws if lesson is null; the match is a case-insensitive substring, so
        // "lesson" matches any top activity name containing "Lesson".
        return update.indexOf(lesson as String, ignoreCase = true) != -1
    }

    fun broadcastResult(lesson: String?, code: Int, type: Int, msg: String = "未知错误") {
        // A matched screen gets the broadcast and the stored status resets to 0; otherwise success
        // is stored as -3 and a failure as its own code.
        if (containsLesson(lesson)) {
            App.getInstance().setShareData("lesson_update_status", 0)
            sendBroadcast(UpdateIntentFactory.create("update_lesson", code, type, msg))
        } else if (code == 0) {
            App.getInstance().setShareData("lesson_update_status", -3)
        } else {
            App.getInstance().setShareData("lesson_update_status", code)
        }
    }

    companion object {

        // Reports success or polls the update status again on the handler's thread.
        class UpdateHandler(service: LessonUpdateService) : Handler() {
            private val serviceRef = WeakReference(service)
            private val service: LessonUpdateService? = service

            override fun handleMessage(message: Message?) {
                super.handleMessage(message)
                // Through the weak reference, a queued poll is dropped once the service has been
                // collected.
                val service = serviceRef.get() ?: return
                // what 200 broadcasts success; any other value, such as 500, polls again.
                val type = message?.obj as String
                if (200 == message?.what) {
                    service.broadcastResult(type, 0, 2)
                } else {
                    service.checkUpdateStatus(type)
                }
            }
        }
    }
}
