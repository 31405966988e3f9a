package cc.bradetix.mengxiaozhuapp.utils

import java.util.Calendar
import java.util.Date

class DateHelper {

    /**
     * Counts teaching weeks. Days are numbered as lessons number them, Monday 1 to Sunday 7, and a
     * week begins on startWeekDay.
     */
    object WeekCalculator {
        /** The week, counting from 1, that today falls in when the term began on termStart. */
        @JvmStatic fun calculateWeek(termStart: Date, startWeekDay: Int): Int {
            val days = (weekStart(Date(), startWeekDay) - weekStart(termStart, startWeekDay)) / 86400000L
            return if (days < 0) 1 else (days / 7 + 1).toInt()
        }

        private fun weekStart(date: Date, startWeekDay: Int): Long {
            val c = Calendar.getInstance()
            c.time = date
            c.set(Calendar.HOUR_OF_DAY, 12)
            c.set(Calendar.MINUTE, 0)
            c.set(Calendar.SECOND, 0)
            c.set(Calendar.MILLISECOND, 0)
            val day = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1
            c.add(Calendar.DAY_OF_MONTH, -((day - startWeekDay + 7) % 7))
            return c.timeInMillis
        }
    }
}
