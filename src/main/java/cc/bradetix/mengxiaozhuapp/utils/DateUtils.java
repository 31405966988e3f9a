package cc.bradetix.mengxiaozhuapp.utils;

import java.util.Date;

import cc.bradetix.mengxiaozhuapp.util.DateUtil;

/**
 * Date parsing for the Kotlin screens; the work is done by util.DateUtil.
 */
public class DateUtils {

    public static Date parseDate(String format, String str) {
        return DateUtil.parseDate(format, str);
    }
}
