/*
 * Uploads a term's lesson JSON to the server and stores the lessons the server returns. syncLesson
 * picks the term, clears that term from the local lesson cache and posts the JSON.
 * LessonSyncCallback saves the returned lessons when the code is 0. If the request fails while
 * app.connEnable is false, the callback appends a cache entry holding the term and the JSON to the
 * same list that SyncCacheLessonService prunes.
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
import cc.bradetix.mengxiaozhuapp.model.SyncLessonResult

import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

import org.xutils.common.util.LogUtil

class SyncLessonService : IntentService("SyncLessonService") {
    override fun onHandleIntent(intent: Intent?) {
        if (intent != null) {
            val year = intent.getIntExtra("year", -1)
            val no = intent.getIntExtra("no", -1)
            val cn = intent.getStringExtra("cn")
            val info = String.format("year=%d,no=%d,cn=%s", year, no, cn)
            LogUtil.e("要同步的学期信息=$info")
            syncLesson(year, no, cn)
        }

    }

    /**
     * 同步课表
     */
    private fun syncLesson(y: Int, n: Int, c: String?) {
        var year = y
        var no = n
        var cn = c
        val app = App.getInstance()
        val lessonJson: String
        // A year of -1 means no term was given, so the default term's JSON is used together with
        // the default year, no and cn. With an explicit year, cn is filled from the default only
        // when it is null, so a given cn is kept.
        if (year == -1) {
            lessonJson = AcademicTermUtils.getLessonJson()
            year = AcademicTermUtils.getDefaultYear()
            no = AcademicTermUtils.getDefaultNo()
            cn = AcademicTermUtils.getDefaultCn()
        } else {
            lessonJson = AcademicTermUtils.getLessonJson(year, no)
            if (cn == null) {
                cn = AcademicTermUtils.getDefaultCn()
            }
        }
        // Nothing is cleared or posted when the term has no lesson JSON or when the JSON parses to
        // null.
        if (TextUtils.isEmpty(lessonJson)) return
        val newLesson = app.gson.fromJson(lessonJson, NewLessonList::class.java)
        if (newLesson == null) return
        val manualUserId = app.getShareDataInt("manual_user_id")
        // This term's cache entries are cleared before the request. Only the failure path with connEnable false
        // writes an entry back.
        if (!TextUtils.isEmpty(AcademicTermUtils.getLocalLessonCache())) {
            //上传课表时清空本学期的缓存数据
            val gson = GsonBuilder().serializeNulls().create()
            val type = object : TypeToken<List<NewLessonCache>>() {}.type
            val caches: List<NewLessonCache>? = gson.fromJson(AcademicTermUtils.getLocalLessonCache(), type)
            // Entries are matched on year and no only, so all of a term's entries are removed
            // whatever their cn. A null caches value gives a null rest, which is stored as an
            // empty string, the same as an empty list.
            val rest = caches?.filter { it.year != year || it.no != no }
            AcademicTermUtils.setLocalLessonCache(if (rest.isNullOrEmpty()) "" else gson.toJson(rest))
        }
        // lessonJson travels with the callback so that an offline failure can cache exactly the
        // JSON that was posted.
        app.httpApi.postLessons(app.token, manualUserId, year, no, cn, newLesson, LessonSyncCallback(app, year, no, cn, lessonJson))
    }

    class LessonSyncCallback(private val app: App, private val year: Int, private val no: Int, private val cn: String?, private val lessonJson: String?) : HttpCallback2 {

        override fun onSuccess(res: String) {
            LogUtil.e("同步结果=$res")
            val result: SyncLessonResult = app.gson.fromJson(res, SyncLessonResult::class.java)
            // A non-zero code leaves the stored lessons unchanged and writes no cache entry.
            if (result.code == 0) {
                val lessons = result.data
                AcademicTermUtils.saveLessons(lessons, year, no)
            }
        }

        override fun onFailure(ex: Throwable) {
            LogUtil.e("同步异常=$ex")
            LogUtil.e("app.connEnable=" + app.connEnable)
            // When connEnable is true, a failure is only logged and the JSON is not kept.
            if (!app.connEnable) {
                val gson = GsonBuilder().serializeNulls().create()
                val type = object : TypeToken<List<NewLessonCache>>() {}.type
                val cacheJson = AcademicTermUtils.getLocalLessonCache()
                var caches: MutableList<NewLessonCache>
                if (TextUtils.isEmpty(cacheJson)) {
                    caches = ArrayList()
                } else {
                    // A cache that parses to null starts a new list. Existing entries, including
                    // those of other terms, are kept, and the new entry is appended at the end.
                    caches = gson.fromJson(cacheJson, type)
                    if (caches == null) {
                        caches = ArrayList()
                    }
                }
                val cache = NewLessonCache()
                cache.year = year
                cache.no = no
                cache.cn = cn
                cache.lessonCacheJson = lessonJson
                caches.add(cache)
                val newCacheJson = gson.toJson(caches)
                //保存好返回
                AcademicTermUtils.setLocalLessonCache(newCacheJson)
            }
        }
    }

}
