/*
 * Shows whether a client is online and refreshes that view from two sources: StatusChecker on open
 * and on each tap, and broadcasts with action "action_update_inner_status". Both paths post to the
 * UI thread and end in showOnlineView or showOfflineView. The receiver is registered in initViews
 * and unregistered in onDestroy, so those two calls must stay paired.
 */
package cc.bradetix.mengxiaozhuapp.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import cc.bradetix.mengxiaozhuapp.R
import kotlinx.android.synthetic.main.activity_edu_inner_status.*

class EduInnerStatusActivity : BaseMengActivity() {

    override fun getLayoutId(): Int
        = R.layout.activity_edu_inner_status

    private val updateInnerStatusReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            runOnUiThread {
                // A broadcast without the "status" extra counts as offline.
                if (intent.getBooleanExtra("status", false)) showOnlineView()
                else showOfflineView()
            }
        }
    }

    override fun initViews() {
        val intentFilter = IntentFilter("action_update_inner_status")
        registerReceiver(updateInnerStatusReceiver, intentFilter)

        rl_inner_status.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                checkInnerStatus()
            }
        })
    }

    override fun initData() {
        checkInnerStatus()
    }

    private fun checkInnerStatus() {
        // The checking text and hidden status views show until the callback reports a result.
        showChecking()
        val gjId = app.getShareDataInt("school_id")

        StatusChecker.check(this@EduInnerStatusActivity,
                gjId, object : StatusCallback {
            override fun onStatus(online: Boolean) {
                // Views are touched only on the UI thread, whatever thread the callback arrives
                // on.
                runOnUiThread {
                    if (online) showOnlineView()
                    else showOfflineView()
                }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initViews comes first so the receiver and click listener are in place before the first
        // check.
        initViews()
        initData()
    }

    private fun showChecking() {
        tv_inner_check_desc.text = "正在检查状态…"
        tv_inner_status_normal.visibility = View.GONE
        tv_inner_status_abnormal.visibility = View.GONE
    }

    private fun showOnlineView() {
        tv_inner_check_desc.text = "客户端在线"
        tv_inner_status_normal.visibility = View.VISIBLE
        tv_inner_status_abnormal.visibility = View.GONE
    }

    private fun showOfflineView() {
        tv_inner_check_desc.text = "可将手机连接校园网或等待客户端重启"
        tv_inner_status_abnormal.visibility = View.VISIBLE
        tv_inner_status_normal.visibility = View.GONE
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the registerReceiver in initViews; the receiver is registered once per activity
        // instance.
        unregisterReceiver(updateInnerStatusReceiver)
    }
}
