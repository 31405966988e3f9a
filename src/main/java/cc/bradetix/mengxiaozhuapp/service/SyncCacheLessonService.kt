/*
 * Uploads one term's offline lesson cache, then drops that term from the locally stored cache
 * list. onHandleIntent takes year, no, cn and the cached lesson JSON from the intent and passes
 * them to uploadCache. uploadCache parses the JSON and posts it with the app token and the manual
 * user id. CacheSyncCallback keeps the same year, no and cn, so that when the server answers with
 * code 0 it can rewrite the local cache without the matching entry.
 */
package cc.bradetix.mengxiaozhuapp.service

import android.app.IntentService
import android.content.Intent
import android.text.TextUtils

import cc.bradetix.mengxiaozhuapp.App
import cc.bradetix.mengxiaozhuapp.fragment.AcademicTermUtils
import cc.bradetix.mengxiaozhuapp.callback.HttpCallback2
import cc.bradetix.mengxiaozhuapp.model.NewLessonCache
import cc.bradetix.mengxiaozhuapp.model.NewLessonList
import cc.bradetix.mengxiaozhuapp.model.Result

import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

import org.xutils.common.util.LogUtil

@Suppress("DEPRECATION")
class SyncCacheLessonService : IntentService("SyncCacheLessonService") {
    override fun onHandleIntent(intent: Intent?) {
        if (intent != null) {
            // A missing year or no arrives as -1 and is sent on unchanged, because uploadCache
            // does not check these values.
            val year = intent.getIntExtra("year", -1)
            val no = intent.getIntExtra("no", -1)
            val cn = intent.getStringExtra("cn")
            val lessonCacheJson = intent.getStringExtra("lessonCacheJson")
            val info = String.format("year=%d,no=%d,cn=%s", year, no, cn)
            LogUtil.e("要同步缓存的学期信息=$info")
            uploadCache(lessonCacheJson, year, no, cn)
        }

    }

    /**
     * 上传缓存
     */
    private fun uploadCache(cacheJson: String?, year: Int, no: Int, cn: String?) {
        if (TextUtils.isEmpty(cacheJson)) return
        val app = App.getInstance()
        // An empty string stops at the line above, and JSON that parses to null stops here, so in
        // both cases nothing is posted.
        val newLesson = app.gson.fromJson(cacheJson, NewLessonList::class.java) ?: return
        val manualUserId = app.getShareDataInt("manual_user_id")
        app.httpApi.postLessons(app.token, manualUserId, year, no, cn, newLesson, CacheSyncCallback(app, year, no, cn))
    }

    class CacheSyncCallback(private val app: App, private val year: Int, private val no: Int, private val cn: String?) : HttpCallback2 {
        override fun onSuccess(res: String) {
            LogUtil.e("同步缓存结果=$res")
            val result = app.gson.fromJson(res, Result::class.java) ?: return
            if (result.code == 0) {
                LogUtil.e("上传缓存成功")
                val gson = GsonBuilder().serializeNulls().create()
                val type = object : TypeToken<List<NewLessonCache>>() {}.type
                val cacheJson = AcademicTermUtils.getLocalLessonCache()
                val caches = gson.fromJson<List<NewLessonCache>>(cacheJson, type)
                if (caches != null && !caches.isEmpty()) {
                    val renewCaches = ArrayList<NewLessonCache>()
                    for (cache in caches) {
                        // An entry is dropped only when all three fields match, and cn is compared
                        // with ==, so two null cn values count as a match. Example: with year 1,
                        // no 2 and cn "A", the entry (1, 2, "A") is removed, while (1, 3, "A") and
                        // (1, 2, "B") are kept.
                        if (!(cache.year == year && cache.no == no && cache.cn == cn)) {
                            renewCaches.add(cache)
                        }
                    }
                    var newCacheJson: String
                    // An empty remaining list is stored as an empty string rather than as "[]".
                    if (renewCaches.isEmpty()) {
                        newCacheJson = ""
                    } else {
                        newCacheJson = gson.toJson(renewCaches)
                    }
                    //保存最新的
                    AcademicTermUtils.setLocalLessonCache(newCacheJson)
                }
            }
        }

        /**
         * A failed upload leaves the local cache untouched, so the entry is still stored for a
         * later attempt.
         */
        override fun onFailure(ex: Throwable) {
        }
    }

}
