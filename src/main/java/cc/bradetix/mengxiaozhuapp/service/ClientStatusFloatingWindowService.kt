/*
 * Keeps a small draggable status icon floating over other apps and refreshes it once a minute.
 * onCreate adds the overlay window, starts a background loop that asks StatusChecker for the
 * status, and registers a receiver. Each result is broadcast on action_update_inner_status and
 * also applied to the icon on the UI thread, and the receiver flips the icon for broadcasts from
 * any sender. A true status unflips the icon and false flips it. Dragging moves the window,
 * releasing snaps it to the nearer side edge, and a tap opens EduInnerStatusActivity.
 */
package cc.bradetix.mengxiaozhuapp.service

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.PixelFormat
import android.os.Build
import android.os.IBinder
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import cc.bradetix.mengxiaozhuapp.App
import cc.bradetix.mengxiaozhuapp.R
import cc.bradetix.mengxiaozhuapp.ui.EduInnerStatusActivity
import cc.bradetix.mengxiaozhuapp.ui.StatusCallback
import cc.bradetix.mengxiaozhuapp.ui.StatusChecker
import cc.bradetix.mengxiaozhuapp.widget.FlipImageView
import org.jetbrains.anko.runOnUiThread
import org.jetbrains.anko.dip
import org.xutils.common.util.DensityUtil
import org.xutils.common.util.LogUtil

class ClientStatusFloatingWindowService : Service() {

    private lateinit var windowManager: WindowManager
    private lateinit var params: WindowManager.LayoutParams
    private lateinit var touchLayout: FrameLayout
    /**
     * Stays -1 when the platform status_bar_height dimen is not found, in which case every
     * subtraction of it below adds one pixel instead.
     */
    private var statusBarHeight = -1
    private lateinit var fivStatus: FlipImageView
    private var serviceThread: Thread? = null
    /**
     * Checked by the polling loop before each round; onDestroy clears it, and this is what ends
     * the loop, because an interrupt that lands during the sleep is caught and clears the thread's
     * interrupted flag.
     */
    private var running = true
    /**
     * Icon edge in dp; every use converts it with dip, so at density 3 it is 90 px.
     */
    private val iconSize = 30
    private val statusReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            // A null intent or a missing extra counts as false, which leaves the icon flipped.
            val status = intent?.getBooleanExtra("status", false) ?: false
            LogUtil.e("广播接收到的status=$status")
            fivStatus.setFlipped(!status, true)
        }
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        LogUtil.e("onCreate")
        initWindow()
        startStatusThread()
        // Same action the polling thread broadcasts, so results from this service also arrive
        // here.
        val intentFilter = IntentFilter("action_update_inner_status")
        registerReceiver(statusReceiver, intentFilter)
    }

    //开启状态检查线程
    private fun startStatusThread() {
        try {
            serviceThread = Thread(Runnable {
                while (running) {
                    if (Thread.currentThread().isInterrupted) {
                        break
                    }
                    // Read again each round, so a changed school id is used from the next check
                    // on.
                    val mSchoolId = App.getInstance().getShareDataInt("school_id")
                    StatusChecker.check(baseContext, mSchoolId, object : StatusCallback {
                        override fun onStatus(status: Boolean) {
                            LogUtil.e("check 结果=$status")
                            sendBroadcast(Intent("action_update_inner_status").putExtra("status", status))
                            this@ClientStatusFloatingWindowService.runOnUiThread {
                                fivStatus.setFlipped(!status, true)
                            }
                        }
                    })
                    try {
                        Thread.sleep(1000 * 60L)
                    } catch (e: Exception) {
                        LogUtil.e("抛异常了=${e.toString()}")
                    }
                }
            })
            serviceThread?.start()
        } catch (e: Exception) {
            LogUtil.e("ex=${e.toString()}")
        }
    }

    private fun initWindow() {
        params = WindowManager.LayoutParams()
        windowManager = this.application.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // TYPE_APPLICATION_OVERLAY is required for overlays from API 26 on; older versions use
        // TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= 26){
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        }else{
            params.type = WindowManager.LayoutParams.TYPE_PHONE
        }
        params.format = PixelFormat.RGBA_8888
        // Not focusable, so key input stays with the app underneath.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            statusBarHeight = resources.getDimensionPixelSize(resourceId)
        }
        params.gravity = Gravity.START or Gravity.TOP
        // Start position near the bottom-right: with a 1080x1920 screen, density 3 and a 72 px
        // status bar, x = 1080 - 90 - 42 = 948 and y = 1920 - 72 - 90 - 180 = 1578.
        params.x = DensityUtil.getScreenWidth() - dip(iconSize) - dip(14)
        params.y = DensityUtil.getScreenHeight() - statusBarHeight - dip(iconSize) -
                dip(60)
        params.width = dip(iconSize)
        params.height = dip(iconSize)
        touchLayout = LayoutInflater.from(application).inflate(R.layout.layout_client_status_floating_window, null) as FrameLayout
        windowManager.addView(touchLayout, params)
        touchLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        fivStatus = touchLayout.findViewById(R.id.fiv_status)
        fivStatus.setInterpolator(AccelerateInterpolator())
        //翻转时间
        fivStatus.setDuration(350)
        //设置关闭某个方向的旋转
        fivStatus.setRotationXEnabled(false)
        // Only the Y axis rotates, so each flip turns the icon about its vertical axis over 350 ms
        // with an accelerating curve.
        fivStatus.setRotationYEnabled(true)
        fivStatus.setRotationZEnabled(false)
        fivStatus.setRotationReversed(false)
        fivStatus.setOnFlipListener(object : FlipImageView.FlipListener {
            override fun onClick(viewFlipped: FlipImageView) {
                LogUtil.e("click")
                val mIntent = Intent(baseContext, EduInnerStatusActivity::class.java)
                // The flag is needed because the activity is started from a service context rather
                // than from an activity.
                mIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(mIntent)
            }

            override fun onFlipStart(viewFlipped: FlipImageView) {

            }

            override fun onFlipEnd(viewFlipped: FlipImageView) {

            }
        })

        // Finger position at ACTION_DOWN, kept across events so ACTION_UP can tell a tap from a
        // drag.
        var lastRawX = 0f
        var lastRawY = 0f
        fivStatus.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        lastRawX = event.rawX
                        lastRawY = event.rawY
                    }
                    MotionEvent.ACTION_MOVE -> {
                        // Centres the icon under the finger; raw coordinates are screen-absolute,
                        // so statusBarHeight is taken off y to match the offset used for the start
                        // position.
                        params.x = (event.rawX.toInt() - dip(iconSize) / 2)
                        params.y = (event.rawY.toInt() - dip(iconSize) / 2 - statusBarHeight)
                        windowManager.updateViewLayout(touchLayout, params)
                    }
                    MotionEvent.ACTION_UP -> {
                        val rawX = event.rawX
                        val rawY = event.rawY
                        val screenWidth = DensityUtil.getScreenWidth()
                        val screenHeight = DensityUtil.getScreenHeight()
                        // Snaps to the nearer side: on a 1080 px wide screen at density 3, a
                        // release at rawX 600 goes to x = 1080 - 90 - 45 = 945, and one at 300
                        // goes to x = 45.
                        if (rawX >= screenWidth / 2) { //自动移到右边缘
                            params.x = (screenWidth - dip(iconSize) -
                                    dip(15))
                        } else { //自动移到左边
                            params.x = dip(15)
                        }
                        // A release within dip(60) plus one icon of the bottom goes back to the
                        // resting bottom row; a higher release keeps the finger's height.
                        if (rawY > screenHeight - dip(60) -
                                dip(iconSize)) {
                            params.y = (screenHeight - statusBarHeight -
                                    dip(iconSize) -
                                    dip(60))
                        } else {
                            params.y = (event.rawY.toInt() - dip(iconSize) / 2 -
                                    statusBarHeight)
                        }
                        windowManager.updateViewLayout(touchLayout, params)
                        // Movement of 10 px or more on either axis consumes the event so a drag
                        // does not also count as a click; a smaller movement returns false and the
                        // view handles it as a tap.
                        return !(Math.abs(rawX - lastRawX) < 10 && Math.abs(rawY - lastRawY) < 10)
                    }
                }
                return false
            }
        })
    }

    override fun onDestroy() {
        if (fivStatus != null) {
            windowManager.removeView(touchLayout)
        }
        // Cleared before the interrupt so the loop exits even when the interrupt hits the sleep
        // and is swallowed there.
        running = false
        serviceThread?.interrupt()
        unregisterReceiver(statusReceiver)
        super.onDestroy()
    }
}
