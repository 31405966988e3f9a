/*
 * Asks the server to refresh the lesson timetable from the academic system, then polls until the
 * refresh ends and reports the outcome by broadcast. onHandleIntent stores the term and the sync
 * type in fields and calls checkUpdate. A zero code there starts pollUpdateStatus, which repeats
 * through UpdateHandler every 500 ms while the crawler reports 20100. Every final outcome goes
 * through notifyUpdateResult, which writes lesson_update_status to shared data and sends an
 * update_lesson broadcast. Section 1 marks results of the update request and section 2 results of
 * polling, and retryIndex is shared across polls and reset to 0 on each final outcome.
 */
package cc.bradetix.mengxiaozhuapp.service

import android.app.IntentService
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message

import cc.bradetix.mengxiaozhuapp.App
import cc.bradetix.mengxiaozhuapp.util.ActivityUtil
import cc.bradetix.mengxiaozhuapp.callback.HttpCallback2
import cc.bradetix.mengxiaozhuapp.model.Update
import cc.bradetix.mengxiaozhuapp.model.UpdateStatus

import com.google.gson.Gson

import java.lang.ref.WeakReference
import java.util.Calendar

import org.jetbrains.anko.doAsync
import org.xutils.common.util.LogUtil

/**
 * 同步教务课表
 */
class SyncEduLessonService : IntentService("SyncEduLessonService") {
    companion object {
        /**
         * Turns poll results back into calls on the service: what 200 reports success, and any
         * other what polls again. It is built with the no-argument Handler constructor, so it runs
         * on the looper of the thread that creates the service. The weak reference lets a late
         * message be dropped once the service object is gone.
         */
        class UpdateHandler(service: SyncEduLessonService) : Handler() {
            private val serviceRef = WeakReference(service)
            override fun handleMessage(msg: Message?) {
                super.handleMessage(msg)
                val service = serviceRef.get()
                if (service != null) {
                    val lessonType = msg!!.obj as String
                    if (200 == msg.what) {
                        // 通知页面
                        service.notifyUpdateResult(0, 2)
                    } else {
                        service.pollUpdateStatus(lessonType)
                    }
                }
            }
        }
    }

    private var sessionId: String? = null
    var retryIndex = 0
    /**
     * With 500 ms between polls, at most 119 repeat polls are scheduled before -2 is reported,
     * which is about a minute of waiting plus request time.
     */
    val maxRetries = 120
    val handler = UpdateHandler(this)
    val lessonType = "lesson"
    private var syncType = 1
    private var year = 1
    private var semesterNo = 1
    private var semesterName: String? = ""
    override fun onHandleIntent(intent: Intent?) {
        if (intent != null) {
            val app = App.getInstance()
            syncType = intent.getIntExtra("type", 1)
            // A missing year falls back to the current calendar year. The year, term number and
            // name are only echoed in the result broadcast and are not sent in either request.
            year = intent.getIntExtra("year", Calendar.getInstance().get(Calendar.YEAR))
            semesterNo = intent.getIntExtra("no", 1)
            semesterName = intent.getStringExtra("cn")
            sessionId = app.getShareDataStr("session_id")
            try {
                checkUpdate()
            } catch (e: Exception) {
                LogUtil.e(e.toString())
            }

        }
    }

    private fun checkUpdate() {
        val app = App.getInstance()
        app.httpApi.requestUpdate(sessionId, lessonType, object : HttpCallback2 {

            override fun onSuccess(res: String) {
                LogUtil.e("updateData=$res")
                val update = Gson().fromJson(res, Update::class.java)
                val code = update.code
                if (code != 0) {
                    notifyUpdateResult(code, 1)
                } else {
                    val crawlerData = update.crawlerData
                    val crawCode = crawlerData
                    // crawlerData is a plain number in Update, unlike the object in UpdateStatus.
                    // A non-zero value also ends the sync with section 1 and no polling.
                    if (crawCode != 0) {
                        notifyUpdateResult(crawCode, 1)
                    } else {
                        pollUpdateStatus(lessonType)
                    }
                }
            }

            override fun onFailure(ex: Throwable) {
                LogUtil.e(ex.toString())
                notifyUpdateResult(5000, 1)
            }
        })
    }

    private fun pollUpdateStatus(lessonType: String) {
        val app = App.getInstance()
        app.httpApi.getUpdateStatus(sessionId, lessonType, object : HttpCallback2 {
            override fun onSuccess(res: String) {
                LogUtil.e("updateStatus=$res")
                val msg = Message()
                val resultStatus = Gson().fromJson(res, UpdateStatus::class.java)
                if (resultStatus.code != 0) {
                    retryIndex = 0
                    notifyUpdateResult(resultStatus.code, 2)
                } else {
                    val crawlerData = resultStatus.crawlerData
                    val crawCode = crawlerData.code
                    if (crawCode == 0) {
                        retryIndex = 0
                        msg.what = 200
                        msg.obj = lessonType
                        handler.sendMessage(msg)
                    } else if (crawCode == 20100) {
                        retryIndex++
                        LogUtil.e("index=" + retryIndex)
                        if (retryIndex < maxRetries) {
                            // The 500 ms sleep runs on a background thread. The message then
                            // reaches UpdateHandler, where a what of 500 triggers the next
                            // pollUpdateStatus.
                            doAsync(null) {
                                Thread.sleep(500)
                                msg.what = 500
                                msg.obj = lessonType
                                handler.sendMessage(msg)
                            }
                        } else {
                            retryIndex = 0
                            notifyUpdateResult(-2, 2)
                        }
                    } else {
                        retryIndex = 0
                        // Any other crawler code is reported with the server's message instead of
                        // the default message.
                        notifyUpdateResult(crawCode, 2, crawlerData.msg)
                    }
                }
            }

            override fun onFailure(ex: Throwable) {
                retryIndex = 0
                // 5000 marks a failed request in either stage, with section 1 or 2 telling the
                // stages apart.
                notifyUpdateResult(5000, 2)
            }
        })
    }

    private fun isPreviousMain(): Boolean {
        val previousActivity = ActivityUtil.getPreviousActivity(applicationContext)
        return previousActivity.indexOf("main", ignoreCase = true) != -1
    }

    fun notifyUpdateResult(result: Int, section: Int, msg: String = "未知错误") {
        // For sync type 2 the stored status ignores the result: it is 0 when the previous
        // activity's name contains "main" (case-insensitive), and -3 otherwise. The broadcast
        // below still carries the real result code.
        if (syncType == 2) {
            if (isPreviousMain()) {
                App.getInstance().setShareData("lesson_update_status", 0)
            } else {
                App.getInstance().setShareData("lesson_update_status", -3)
            }
        } else {
            App.getInstance().setShareData("lesson_update_status", result)
        }
        sendBroadcast(buildResultIntent("update_lesson", result, section, year, semesterNo, semesterName, msg))
    }

    private fun buildResultIntent(action: String, code: Int, section: Int, year: Int, no: Int, cn: String?, msg: String?): Intent {
        val resultIntent = Intent()
        resultIntent.action = action
        val bundle = Bundle()
        bundle.putInt("code", code)
        bundle.putInt("section", section)
        bundle.putString("msg", msg)
        bundle.putInt("year", year)
        bundle.putInt("no", no)
        bundle.putString("cn", cn)
        bundle.putInt("type", syncType)
        resultIntent.putExtras(bundle)
        return resultIntent
    }
}
