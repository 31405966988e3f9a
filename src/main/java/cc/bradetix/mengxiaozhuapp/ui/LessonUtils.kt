package cc.bradetix.mengxiaozhuapp.ui

import org.xutils.common.util.LogUtil

/**
 * Texts shown for a lesson, and the lesson screens' usage events.
 */
object LessonUtils {

    /**
     * The weeks as a short text: [1..16] -> "1-16周", odd weeks 1..15 -> "1-15周(单)", even weeks
     * -> "(双)", anything else as runs, e.g. "1-8,10,12-16周".
     */
    @JvmStatic fun formatWeeks(weeks: List<Int>?): String {
        val sorted = weeks?.distinct()?.sorted() ?: return ""
        if (sorted.isEmpty()) return ""
        if (sorted.size > 1 && (1 until sorted.size).all { sorted[it] - sorted[it - 1] == 2 }) {
            return "%d-%d周(%s)".format(sorted.first(), sorted.last(), if (sorted.first() % 2 != 0) "单" else "双")
        }
        val runs = mutableListOf<String>()
        var start = sorted[0]
        for (i in 1..sorted.size) {
            if (i == sorted.size || sorted[i] != sorted[i - 1] + 1) {
                val end = sorted[i - 1]
                runs.add(if (start == end) "$start" else "$start-$end")
                if (i < sorted.size) start = sorted[i]
            }
        }
        return runs.joinToString(",") + "周"
    }

    /**
     * Reports a usage event: its name, the page, the time taken in ms and the lesson's fields. No
     * analytics service is linked, so the event goes to the log.
     */
    @JvmStatic fun trackEvent(event: String, page: String, duration: Long, params: Map<String, String?>?) {
        LogUtil.i("event=$event page=$page duration=$duration params=$params")
    }
}
