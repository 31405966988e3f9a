/*
 * Hands the home-screen widget's remote list a LessonWeekWidgetFactory built from the application
 * and the binding intent.
 */
package cc.bradetix.mengxiaozhuapp.service

import android.content.Intent
import android.widget.RemoteViewsService
import cc.bradetix.mengxiaozhuapp.widget.desktop.LessonWeekWidgetFactory

class WeekLessonDataService : RemoteViewsService() {
    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory = LessonWeekWidgetFactory(this.application, intent)
}
