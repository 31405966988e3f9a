/*
 * Supplies the desktop widget's list with a LessonRemoteViewsFactory built from the application
 * and the binding intent.
 */
package cc.bradetix.mengxiaozhuapp.service

import android.content.Intent
import android.widget.RemoteViewsService
import cc.bradetix.mengxiaozhuapp.widget.desktop.LessonRemoteViewsFactory

class DayLessonDataService : RemoteViewsService() {
    override fun onGetViewFactory(intent: Intent?): RemoteViewsFactory {
        return LessonRemoteViewsFactory(application, intent)
    }
}
