package cc.bradetix.mengxiaozhuapp.util;

import java.util.Date;
import java.util.List;

/**
 * Count-down and week dates under the names their callers use; the work is done by DateUtil.
 */
public class DateUtils {

    /** {days, hours, minutes, seconds} from now until deadline. */
    public static Integer[] getCountDown(Date now, Date deadline) {
        return DateUtil.getTimeDifference(now, deadline);
    }

    /** Monday to Sunday of the week that holds date. */
    public static List<Date> getWeekDates(Date date) {
        return DateUtil.getWeekDates(date);
    }
}
