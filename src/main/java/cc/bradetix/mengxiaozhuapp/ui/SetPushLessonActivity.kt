/*
 * Shows whether lesson push is turned on and lets the user change it. loadPushStatus fetches the
 * education record and sets the switch from its push flag. The switch listener copies each change
 * into pushEnabled and sets statusLoaded. Either way of leaving returns pushEnabled under "isOpen"
 * with result code 200 and then calls syncPushStatus, which sends the value to the server on a new
 * thread only when statusLoaded is true.
 */
package cc.bradetix.mengxiaozhuapp.ui

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import cc.bradetix.mengxiaozhuapp.R
import cc.bradetix.mengxiaozhuapp.model.EducationBean
import cc.bradetix.mengxiaozhuapp.callback.HttpCallback2
import cc.bradetix.mengxiaozhuapp.util.ErrorHelper
import kotlinx.android.synthetic.main.activity_set_push_lesson.*
import org.xutils.common.util.LogUtil

/**
 * 课程推送设置界面
 */
class SetPushLessonActivity : BaseMengActivity() {
    var pushEnabled: Boolean = false
    /**
     * Stays false when loading fails or gives no data and the user never touches the switch, so
     * nothing is sent on leaving.
     */
    private var statusLoaded: Boolean = false
    override fun getLayoutId() = R.layout.activity_set_push_lesson
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupViews()
        loadPushStatus()
    }

    open fun setupViews() {
        tv_push.setTypeface(null, Typeface.BOLD)
        bar_set_push.layoutCommonActionBarLeft.setOnClickListener(View.OnClickListener {
            val intent = Intent()
            intent.putExtra("isOpen", pushEnabled)
            setResult(200, intent)
            finish()
            // finish() only schedules the teardown, so this call still runs.
            syncPushStatus()

        })
        // pushEnabled follows the switch and starts as false. setChecked(false) on a false switch
        // fires no change, so the value stays in step. A change, loaded or the user's, is sent on
        // leaving.
        switch_push.setOnCheckedChangeListener { buttonView, isChecked ->
            pushEnabled = isChecked
            statusLoaded = true
        }
    }

    open fun loadPushStatus() {
        val b = app.httpApi.getEducation(this, app.token, true, true, loadingDialog, object : HttpCallback2 {
            override fun onSuccess(result: String) {
                LogUtil.e("edu=$result")
                val bean = gson.fromJson(result, EducationBean::class.java)
                // A null parse result is handled like a failed request, with the switch set off.
                if (bean == null) {
                    switch_push.setChecked(false)
                } else if (bean.code != 0) {
                    ErrorHelper.showError(this@SetPushLessonActivity, bean.code)
                } else {
                    if (bean.data == null) {
                        showToast("数据错误")
                    } else {
                        switch_push.setChecked(bean.data.isPushStatus)
                        // Set here as well because setChecked with the value the switch already
                        // has fires no change.
                        statusLoaded = true
                    }
                }
            }

            override fun onFailure(ex: Throwable) {
                switch_push.setChecked(false)
            }
        })

        requests.add(b)
    }


    override fun onBackPressed() {
        val intent = Intent()
        intent.putExtra("isOpen", pushEnabled)
        setResult(200, intent)
        super.onBackPressed()
        syncPushStatus()
    }

    private fun syncPushStatus() {
        // Without a loaded or user-set value, the server's setting is left as it is.
        if (!statusLoaded) return
        Thread(Runnable {
            // The callbacks are empty, so the request's outcome is ignored.
            app.httpApi.setEducationPush(this@SetPushLessonActivity, app.token, pushEnabled, null, object : HttpCallback2 {
                override fun onSuccess(result: String) {}

                override fun onFailure(ex: Throwable) {}
            })
        }).start()
    }
}
