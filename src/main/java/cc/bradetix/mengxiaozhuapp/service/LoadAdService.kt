/*
 * Fetches ad metadata from the server. When the reply has code 0 and non-null data, it saves that
 * data as JSON under "ad_info" and queues a download of its resource into an "ad" folder in the
 * external cache. The file is named "ad." plus the ad's type, and download events only reach
 * AdDownloadListener's logs. Network errors are ignored.
 */
package cc.bradetix.mengxiaozhuapp.service

import android.app.IntentService
import android.content.Intent
import cc.bradetix.mengxiaozhuapp.App
import cc.bradetix.mengxiaozhuapp.callback.HttpCallback2
import cc.bradetix.mengxiaozhuapp.model.Ad
import com.liulishuo.okdownload.DownloadTask
import java.io.File
import org.xutils.common.util.LogUtil

class LoadAdService : IntentService("LoadAdService") {

    override fun onHandleIntent(intent: Intent?) {
        val app = App.getInstance()
        app.httpApi.loadAd(object : HttpCallback2 {
            override fun onError(e: Throwable?) {

            }

            override fun onSuccess(result: String?) {

                result?.let {
                    LogUtil.e("ad=$it")
                    val ad = app.gson.fromJson(it, Ad::class.java)
                    if (ad != null && ad.code == 0 && ad.data != null) {
                        app.setShareData("ad_info", app.gson.toJson(ad.data))
                        val externalCacheDir = externalCacheDir
                        var file = File(externalCacheDir, "ad")
                        if (!file.exists()) {
                            file.mkdirs()
                        }
                        LogUtil.e("file=${file.path}")
                        var task = DownloadTask
                            .Builder(ad.data.res, file)
                            .setFilename("ad.${ad.data.type}")
                            .setMinIntervalMillisCallbackProcess(30)
                            .setPassIfAlreadyCompleted(false)
                            .build()
                        val listener = AdDownloadListener()
                        // Enqueueing returns at once. The download continues on OkDownload's
                        // threads after this callback finishes.
                        task.enqueue(listener)
                    }
                }

            }

        })
    }

}
