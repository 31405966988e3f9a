/*
 * Shows a locally cached splash ad, either an image or a video, during a countdown and then moves
 * on to MainActivity. initViews parses the ad description stored as ad_info, wires the clicks and
 * starts the countdown. After that, loadAdContent picks an image or a video viewer from the ad's
 * type. adFinished links the exit paths: clicking the ad, the skip text, a failed image load and
 * back all set it. The countdown's onFinish navigates only while it is still false.
 */
package cc.bradetix.mengxiaozhuapp.ui

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cc.bradetix.mengxiaozhuapp.App
import cc.bradetix.mengxiaozhuapp.GlideApp
import cc.bradetix.mengxiaozhuapp.R
import cc.bradetix.mengxiaozhuapp.model.Ad
import cc.bradetix.mengxiaozhuapp.util.CountDownBase
import cc.bradetix.mengxiaozhuapp.widget.FrameLayoutWithoutClick
import cn.jzvd.JZVideoPlayerStandard
import cn.jzvd.JZVideoPlayer
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import java.io.File
import org.xutils.common.util.LogUtil

/**
 * 启动页广告
 */
class AdActivity : BaseActivity() {

    /**
     * Passed unchanged to MainActivity on every route there, but only when present.
     */
    private var studentCode: String? = null
    /**
     * Null when no ad_info is stored; then clicks on the ad are ignored and no content is loaded,
     * but the countdown still runs.
     */
    private var adBean: Ad.AdBean? = null
    /**
     * Kept so onDestroy can clear the saved playback progress for the same path.
     */
    private var adFile: File? = null
    // 是否已离开广告页
    private var adFinished = false
    private var countDownTimer: AdCountDown? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_ad
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
        loadAdContent()
    }

    /**
     * 初始化广告图片view及其数据
     */
    fun initViews() {
        val app = App.getInstance()
        studentCode = intent.getStringExtra("studentCode")
        adBean = app.gson.fromJson(app.getShareDataStr("ad_info"), Ad.AdBean::class.java)
        val json = app.gson.toJson(adBean)
        LogUtil.e("adBean=$json")

        val adRoot: FrameLayoutWithoutClick = findViewById(R.id.root_ad)
        // Clicking the ad opens MainActivity with the ad's href and title as the url and title
        // extras, instead of the plain route that goToMain takes.
        adRoot.setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        adBean?.let {
                            val intent = Intent(this@AdActivity, MainActivity::class.java)
                            studentCode?.let {
                                intent.putExtra("studentCode", studentCode)
                            }
                            intent.putExtra("url", adBean?.href)
                            intent.putExtra("title", adBean?.title)
                            startActivity(intent)
                            finish()
                            //直接跳行，无需再跳转main
                            adFinished = true
                        }
                    }
                }
        )

        val tvJump = findViewById<TextView>(R.id.tv_ads_jump)
        tvJump.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                goToMain()
            }
        })

        // 倒计时时间
        val delay = adBean?.delay?:5L
        // The delay is in seconds and defaults to 5. Example: a delay of 3 gives 3000 ms, ticking
        // every 1000 ms.
        val totalTime = delay*1000L

        LogUtil.e("totalTime=$totalTime")
        countDownTimer = AdCountDown(this, totalTime, 1000)
        // Started before any content loads, so the page still advances when nothing can be shown.
        countDownTimer?.start()
    }

    /**
     * 加载本地缓存的广告图片或视频
     */
    fun loadAdContent() {
        // Any exception while loading is swallowed, leaving the page as laid out with the
        // countdown running.
        try {
            if (adBean != null) {
                // The file is looked up as ad/ad.<type> under the external cache, e.g. ad/ad.gif;
                // if it is absent, nothing is shown and only the countdown remains.
                val dir = File("${externalCacheDir.path}/ad")
                adFile = File(dir, "ad.${adBean?.type}")
                adFile?.let {
                    LogUtil.e("file=${adFile!!.path}")
                    if (it.exists() && adBean != null) {
                        // Only these four extensions use the image view; any other type is played
                        // as a video.
                        if ("jpg" == adBean?.type ||
                                "jpeg" == adBean?.type ||
                                "png" == adBean?.type ||
                                "gif" == adBean?.type) {
                            val ivAdImage = findViewById<ImageView>(R.id.iv_ad_image)
                            ivAdImage.visibility = ImageView.VISIBLE
                            val vpAdVideo = findViewById<JZVideoPlayerStandard>(R.id.vp_ad_video)
                            vpAdVideo.visibility = JZVideoPlayerStandard.GONE

                            // GIFs are requested with asGif so the listener receives a
                            // GifDrawable; the other image types load as a plain Drawable.
                            if ("gif" == adBean?.type) {
                                GlideApp.with(this)
                                        .asGif()
                                        .load(adFile)
                                        .listener(object : RequestListener<GifDrawable> {
                                            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<GifDrawable>?, isFirstResource: Boolean): Boolean {
                                                // A failed load leaves early for MainActivity;
                                                // returning false lets Glide continue its normal
                                                // failure handling.
                                                goToMain()
                                                return false
                                            }

                                            override fun onResourceReady(resource: GifDrawable?, model: Any?, target: Target<GifDrawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                                                return false
                                            }
                                        })
                                        .into(findViewById<ImageView>(R.id.iv_ad_image))
                                        .clearOnDetach()
                            } else {
                                GlideApp.with(this)
                                        .load(adFile)
                                        .listener(object : RequestListener<Drawable> {
                                            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                                                goToMain()
                                                return false
                                            }

                                            override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                                                return false
                                            }
                                        })
                                        .into(findViewById<ImageView>(R.id.iv_ad_image))
                                        .clearOnDetach()
                            }
                        } else {
                            //显示视频
                            val ivAdImage = findViewById<ImageView>(R.id.iv_ad_image)
                            // Image and video views are toggled in opposite directions, so only
                            // one of them is visible.
                            ivAdImage.visibility = ImageView.GONE

                            val vpAdVideo = findViewById<JZVideoPlayerStandard>(R.id.vp_ad_video)
                            vpAdVideo.visibility = JZVideoPlayerStandard.VISIBLE

                            findViewById<JZVideoPlayerStandard>(R.id.vp_ad_video).setUp(adFile?.path, 0, adFile?.name)
                            findViewById<JZVideoPlayerStandard>(R.id.vp_ad_video).startVideo()
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Used by the skip text and failed image loads; setting adFinished keeps the countdown from
     * opening MainActivity a second time.
     */
    private fun goToMain() {
        val intent = Intent(this, MainActivity::class.java)
        studentCode?.let {
            intent.putExtra("studentCode", studentCode)
        }
        startActivity(intent)
        finish()
        adFinished = true
    }

    /**
     * Marks the page as left, so the countdown's onFinish does not open MainActivity after back.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        adFinished = true
    }

    inner class AdCountDown(activity: Activity,
                            millisInFuture: Long,
                            countDownInterval: Long) :
            CountDownBase(activity, millisInFuture, countDownInterval) {

        override fun onTick(millisUntilFinished: Long) {
            // Integer division truncates. Example: 2999 ms left shows (2s) 跳过.
            val sec = millisUntilFinished / 1000
            val jumpStr = "($sec" + "s) 跳过"

            val tvJump = findViewById<TextView>(R.id.tv_ads_jump)
            tvJump.setText(jumpStr)
        }

        override fun onFinish() {
            cancel()
            // 倒计时结束且尚未跳转或返回
            if (!adFinished) {
                val app = this@AdActivity.app
                // When appCount is 0, the page closes without opening MainActivity. Otherwise it
                // opens MainActivity with studentCode, like goToMain but without setting
                // adFinished.
                if (app.appCount == 0) {
                    // 关闭广告页面自身
                    finish()
                } else {
                    val intent = Intent(this@AdActivity, MainActivity::class.java)
                    studentCode?.let {
                        intent.putExtra("studentCode", studentCode)
                    }
                    startActivity(intent)
                    finish()
                }
            }
        }
    }

    override fun onDestroy() {
        // Releases all JZ video players and clears the saved playback position for the ad file
        // before the activity is destroyed.
        JZVideoPlayer.releaseAllVideos()
        adFile?.let {
            JZVideoPlayer.clearSavedProgress(this, it.path)
        }
        super.onDestroy()
    }
}
