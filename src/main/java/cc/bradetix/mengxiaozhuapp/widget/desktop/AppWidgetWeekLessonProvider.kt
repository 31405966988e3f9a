/*
 * Drives the home-screen weekly lesson widget: buildViews wires its list to WeekLessonDataService
 * and its item, previous and next clicks to PendingIntents aimed at AppWidgetService, while
 * onReceive reacts to the same action strings. The shown week lives in shared data under a
 * per-user key built from my_id, stepped between 1 and 24 and reset to -1 when widgets are
 * removed. Each change ends with notifyAppWidgetViewDataChanged so the list reloads, and
 * ensureBound gates week changes on login and school binding.
 */
package cc.bradetix.mengxiaozhuapp.widget.desktop

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.widget.RemoteViews
import cc.bradetix.mengxiaozhuapp.App
import cc.bradetix.mengxiaozhuapp.R
import cc.bradetix.mengxiaozhuapp.service.AppWidgetService
import cc.bradetix.mengxiaozhuapp.service.WeekLessonDataService
import cc.bradetix.mengxiaozhuapp.ui.MainActivity
import cc.bradetix.mengxiaozhuapp.ui.SplashActivity

class AppWidgetWeekLessonProvider : AppWidgetProvider() {
    /**
     * Rebuilds the full RemoteViews for every instance id; a null manager turns each update into a
     * no-op.
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray) {
        for (i in 0..appWidgetIds.size - 1) {
            val rv = buildViews(context)

            // Writing the unchanged options back triggers an options-changed broadcast, so
            // onAppWidgetOptionsChanged records the width and refreshes the list.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                val v = appWidgetIds[i]
                val options = appWidgetManager?.getAppWidgetOptions(v)
                appWidgetManager?.updateAppWidgetOptions(v, options)
            }

            appWidgetManager?.updateAppWidget(appWidgetIds[i], rv)
        }
    }

    private fun buildViews(context: Context): RemoteViews {
        val rv = RemoteViews(context.packageName, R.layout.layout_week_lesson_widget)

        val lvIntent = Intent(context, WeekLessonDataService::class.java)
        // Copies the intent's URI form into its data, which Intent equality compares, unlike
        // extras.
        lvIntent.data = Uri.parse(lvIntent.toUri(Intent.URI_INTENT_SCHEME))
        rv.setRemoteAdapter(R.id.lv_widget_week_lesson, lvIntent)
        // 给单个item配置点击操作
        rv.setPendingIntentTemplate(R.id.lv_widget_week_lesson, createActionIntent(context, "cc.bradetix.mengxiaozhuapp.action.APPWIDGET_WEEK_LESSON_GOTO_LESSON"))
        //上一周
        rv.setOnClickPendingIntent(R.id.fl_widget_week_lesson_previous, createActionIntent(context, "cc.bradetix.mengxiaozhuapp.action.APPWIDGET_WEEK_LESSON_GOTO_PREVIOUS"))
        //下一周
        rv.setOnClickPendingIntent(R.id.fl_widget_week_lesson_next, createActionIntent(context, "cc.bradetix.mengxiaozhuapp.action.APPWIDGET_WEEK_LESSON_GOTO_NEXT"))

        return rv
    }

    /**
     * Saves the new minimum width under widget_min_width, then reloads the list of every instance
     * of this provider.
     */
    override fun onAppWidgetOptionsChanged(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetId: Int, newOptions: Bundle) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)
        val minWidth = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH)
        App.getInstance().setShareData("widget_min_width", minWidth)
        val list = appWidgetManager?.getAppWidgetIds(ComponentName(context, AppWidgetWeekLessonProvider::class.java))
        //通知更新
        appWidgetManager?.notifyAppWidgetViewDataChanged(list, R.id.lv_widget_week_lesson)
    }

    /**
     * super runs first so the standard widget broadcasts still reach onUpdate, onDeleted and the
     * other callbacks; any other action falls through the when untouched.
     */
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        val action = intent.action
        val app = App.getInstance()
        when (action) {
            "cc.bradetix.mengxiaozhuapp.action.APPWIDGET_WEEK_LESSON_GOTO_LESSON" -> {
                // An empty or null token sends the user to SplashActivity instead; NEW_TASK is
                // needed because the context here is not an activity.
                if (!TextUtils.isEmpty(app.token)) {
                    val main = Intent(context, MainActivity::class.java)
                    main.putExtra("server_action", "lesson_widget")
                    main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    context.startActivity(main)
                } else {
                    val splash = Intent(context, SplashActivity::class.java)
                    splash.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    context.startActivity(splash)
                }
            }
            "cc.bradetix.mengxiaozhuapp.action.APPWIDGET_WEEK_LESSON_GOTO_PREVIOUS" -> {
                if (ensureBound(app, context)) {
                    // Steps back one week, wrapping 1 to 24; a reset value of -1 becomes -2 and
                    // also lands on 24.
                    var week = app.getShareDataInt((app.getShareDataStr("my_id") + "-lesson_widget_show_week")) - 1
                    if (week < 1) {
                        week = 24
                    }
                    app.setShareData(app.getShareDataStr("my_id") + "-lesson_widget_show_week", week)
                    val appWidget = AppWidgetManager.getInstance(context)
                    appWidget.notifyAppWidgetViewDataChanged(appWidget.getAppWidgetIds(ComponentName(context, AppWidgetWeekLessonProvider::class.java)), R.id.lv_widget_week_lesson)
                }
            }
            "cc.bradetix.mengxiaozhuapp.action.APPWIDGET_WEEK_LESSON_GOTO_NEXT" -> {
                if (ensureBound(app, context)) {
                    // Steps forward: 24 becomes 25 and wraps to 1, and -1 from a reset becomes 0
                    // and also wraps to 1.
                    var week = app.getShareDataInt((app.getShareDataStr("my_id") + "-lesson_widget_show_week")) + 1
                    if (week > 24 || week < 1) {
                        week = 1
                    }
                    app.setShareData(app.getShareDataStr("my_id") + "-lesson_widget_show_week", week)
                    val appWidget = AppWidgetManager.getInstance(context)
                    appWidget.notifyAppWidgetViewDataChanged(appWidget.getAppWidgetIds(ComponentName(context, AppWidgetWeekLessonProvider::class.java)), R.id.lv_widget_week_lesson)
                }
            }
            "cc.bradetix.mengxiaozhuapp.action.APPWIDGET_WEEK_LESSON_REFRESH_LESSON" -> {
                val appWidget = AppWidgetManager.getInstance(context)
                appWidget.notifyAppWidgetViewDataChanged(appWidget.getAppWidgetIds(ComponentName(context, AppWidgetWeekLessonProvider::class.java)), R.id.lv_widget_week_lesson)
            }
        }
    }

    /**
     * All three calls share request code 0, yet each PendingIntent stays separate because their
     * actions differ; FLAG_UPDATE_CURRENT refreshes an existing match.
     */
    private fun createActionIntent(context: Context, action: String): PendingIntent {
        val intent = Intent(context, AppWidgetService::class.java)
        intent.action = action
        return PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    /**
     * Returns true only when a token exists and is_school_bind is set; otherwise opens
     * SplashActivity or MainActivity and returns false so the caller leaves the week unchanged.
     */
    fun ensureBound(app: App, context: Context): Boolean {
        if (TextUtils.isEmpty(app.token)) {
            val splash = Intent(context, SplashActivity::class.java)
            splash.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            context.startActivity(splash)
            return false
        }
        if (!app.getShareDataBoo("is_school_bind", false)) {
            val main = Intent(context, MainActivity::class.java)
            main.putExtra("server_action", "lesson_widget")
            main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            context.startActivity(main)
            return false
        }
        return true
    }

    override fun onDeleted(context: Context?, appWidgetIds: IntArray?) {
        super.onDeleted(context, appWidgetIds)
        // Resets the current user's shown week to -1 whenever any instance is removed, even if
        // others remain.
        App.getInstance().setShareData(App.getInstance().getShareDataStr("my_id") + "-lesson_widget_show_week", -1)
    }

    override fun onDisabled(context: Context?) {
        super.onDisabled(context)
        // Runs after the last instance is gone and writes the same reset as onDeleted.
        App.getInstance().setShareData(App.getInstance().getShareDataStr("my_id") + "-lesson_widget_show_week", -1)
    }
}
