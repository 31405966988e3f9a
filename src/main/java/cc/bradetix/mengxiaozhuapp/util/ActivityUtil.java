package cc.bradetix.mengxiaozhuapp.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import cc.bradetix.mengxiaozhuapp.fragment.AcademicTermUtils;

/**
 * Helpers on the app's screens. TRACKER (registered by App) remembers the class name of the last
 * activity that came to the front.
 */
public class ActivityUtil {

    private static String previousActivity = "";

    public static final Application.ActivityLifecycleCallbacks TRACKER = new Application.ActivityLifecycleCallbacks() {
        public void onActivityResumed(Activity activity) {
            previousActivity = activity.getClass().getName();
        }

        public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
        public void onActivityStarted(Activity activity) { }
        public void onActivityPaused(Activity activity) { }
        public void onActivityStopped(Activity activity) { }
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
        public void onActivityDestroyed(Activity activity) { }
    };

    /** Class name of the last activity shown, "" before any. */
    public static String getPreviousActivity(Context context) {
        return previousActivity;
    }

    public static boolean isTablet() {
        return Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** Keeps the current term's timetable (an empty one when none was stored) for the next start. */
    public static void saveLessons(Context context) {
        AcademicTermUtils.saveLessonJson(AcademicTermUtils.loadLessonJson());
    }

    public static void refreshWidget(Context context) {
        AppUtils.refreshLessonWidget(context);
    }
}
