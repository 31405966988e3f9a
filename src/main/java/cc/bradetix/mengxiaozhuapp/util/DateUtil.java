/*
 * Date helpers: shifting by days, parsing and formatting patterns, same-day checks,
 * Monday-to-Sunday week lists, week numbers counted from a start date, and Chinese display text.
 * Week arithmetic treats Monday as 1 and Sunday as 7, while getWeekdayName takes Sunday as 0.
 * getRemainingTime passes the pattern HH:mm to parseDate, and getCalendarAtTime puts the parsed
 * hour and minute on today. It then measures the gap from a given instant.
 */
package cc.bradetix.mengxiaozhuapp.util;

import android.text.format.DateFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DateUtil {

	public static Date addDays(Date date, int days) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		// Calendar is lenient by default, so overflow rolls over: the 30th of a 31-day month plus
		// 3 gives the 2nd of the next month.
		cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH) + days);
		return cal.getTime();
	}
	
	/**
	 * String格式转化为date
	 * @param format
	 * @param str
	 * @return
	 */
	public static Date parseDate(String format,String str){
		SimpleDateFormat fmt = new SimpleDateFormat(format,new Locale(Locale.CHINA.getLanguage()));
		Date date;
		try {
			date = fmt.parse(str);
		} catch (ParseException e) {
			// A string that does not match the pattern yields the current time, never null.
			date=new Date();
			e.printStackTrace();
		}
		return date;
	}
	
	/**
	 * date 格式转换
	 * @param format
	 * @param date
	 * @return
	 */
	public static String formatDate(String format, long date){
		Date date1 = new Date(date);
		SimpleDateFormat fmt = new SimpleDateFormat(format);
		return fmt.format(date1);
	}
	
	/**
	 * 判断两个日期是否是在同一天
	 * @param date1
	 * @param date2
	 * @return
	 */
	public static boolean isSameDay(Date date1, Date date2){
		Calendar cal1 = Calendar.getInstance();
		Calendar cal2 = Calendar.getInstance();
		cal1.setTime(date1);
		cal2.setTime(date2);
		// Both dates are read in the default time zone and must match on year and day of year, so
		// 23:59 and 00:01 the next morning differ.
		return cal1.get(cal1.YEAR) == cal2.get(cal2.YEAR) && cal1.get(cal1.DAY_OF_YEAR) == cal2.get(cal2.DAY_OF_YEAR);
	}
	
	/**
	 * 获取date所在周的dates
	 * @param date
	 * @return
	 */
	public static List<Date> getWeekDates(Date date){
		// Date.getDay() counts Sunday as 0, which is taken as 7 here, so the base below is the
		// Sunday before date's Monday. The
		// list holds the seven days after it, Monday to Sunday: a Wednesday gives the Monday two
		// days earlier through the following Sunday. The products stay within int, at most 7 *
		// 86,400,000.
		int j= date.getDay() == 0 ? 7 : date.getDay();//周几
		List<Date> list=new ArrayList<Date>();
		Long datla= date.getTime()-j*24*3600000;
		for (int i = 1; i <= 7; i++) {
			Date date2=new Date();
			date2.setTime(datla+i*24*3600000);
			list.add(i-1, date2);
		}
		return list;
	}
	
	/**
	 * 获取当前日期是从date起的第几周
	 * @param date
	 * @return
	 */
	public static int getWeekIndex(Date date) {
		Date now = new Date();
		return getWeekIndex(date, now);
	}
	
	public static int getWeekIndex(Date date, Date now) {
		
		Calendar c = Calendar.getInstance();
		c.setTime(now);
		int dayOfWeek = c.get(Calendar.DAY_OF_WEEK) - 1;
		dayOfWeek = dayOfWeek == 0 ? 7 : dayOfWeek;
		int dayOfMonth = now.getDate();
		// Moves c back to the Monday of now's week, keeping now's time of day; a day of month of
		// zero or less rolls into the previous month.
		c.set(Calendar.DAY_OF_MONTH, dayOfMonth - (dayOfWeek - 1));
		
		// Whole days from date to that Monday, truncated. With date a Monday at midnight and now
		// the Wednesday nine days later, diff is 7 and the week is 2. A date in the same week
		// gives 0 and week 1, and a start on the Friday before gives 3 and week 2.
		long diff = (c.getTime().getTime() - date.getTime()) / 86400000;
		
		long weak = 0;
		// A negative non-multiple of seven gives week 1, while -7 takes the next branch and gives
		// 0.
		if (diff % 7 < 0) {
			weak = 1;
		} else if (diff % 7 == 0) {
			weak = diff / 7 + 1;
		} else {
			weak = diff / 7 + 2;
		}
		return (int) weak;
	}
	
	/**
	 * 获取从现在开始几周前的日期
	 * @param weeksAgo
	 * @return
	 */
	public static String getDateOfWeeksAgo(int weeksAgo) {
		// Goes back weeksAgo - 1 weeks: 1 gives today, 3 gives fourteen days ago.
		long millisTime = Calendar.getInstance().getTimeInMillis() 
				- (weeksAgo - 1) * 7 * 24 * 3600 * 1000L;
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millisTime);
		return String.valueOf(DateFormat.format("yyyy-MM-dd", c));
	}
	
	/**
	 * 获取两个时间间隔的周数
	 * @param cal1
	 * @param cal2
	 * @return
	 */
	public static int getWeeksBetween(Calendar cal1, Calendar cal2) {
		// Whole days, truncated, with the same rounding as getWeekIndex: 0 days gives 1, 7 gives
		// 2, 10 gives 3.
		long diff = (cal2.getTimeInMillis() - cal1.getTimeInMillis()) / 86400000;
		long weak = 0;
		if (diff % 7 == 0) {
			weak = diff / 7 + 1;
		} else {
			weak = diff / 7 + 2;
		}
		return (int)weak;
	}
	
	/**
	 * 0 is Sunday through 6 Saturday, which is Calendar.DAY_OF_WEEK minus one; any other value
	 * gives the empty string.
	 */
	public static String getWeekdayName(int dayOfWeek) {
		String text = "";
		switch (dayOfWeek) {
		case 0:
			text = "周日";
			break;
		case 1:
			text = "周一";
			break;
		case 2:
			text = "周二";
			break;
		case 3:
			text = "周三";
			break;
		case 4:
			text = "周四";
			break;
		case 5:
			text = "周五";
			break;
		case 6:
			text = "周六";
			break;

		default:
			break;
		}
		return text;
		
	}
	
	public static Calendar getCalendarAtTime(Date comingLessonTime) {
		Calendar comingLesson;
		if (comingLessonTime == null) {
			// 当日
			comingLesson = Calendar.getInstance();
		} else {
			// Keeps only the hour and minute of the given time, placed on today's date with
			// seconds cleared.
			comingLesson = Calendar.getInstance();
			comingLesson.set(Calendar.HOUR_OF_DAY, comingLessonTime.getHours());
			comingLesson.set(Calendar.MINUTE, comingLessonTime.getMinutes());
			comingLesson.set(Calendar.SECOND, 0);
			comingLesson.set(Calendar.MILLISECOND, 0);
		}
		
		return comingLesson;
	}
	
	public static String getRemainingTime(String lessonTime, long millis) {
		String remaining = "";
		Calendar comingLesson = getCalendarAtTime(DateUtil.parseDate("HH:mm", lessonTime));
		if (comingLesson == null) {
			return remaining;
		}
		
		// A lesson time not after millis gives the empty string.
		long diff = comingLesson.getTimeInMillis() - millis; 
		
		if (diff > 0) {
			long hours = diff / (1000 * 60 * 60);
			// Leftover minutes count up by one, and 60 rolls into the hours: 25 min 10 s shows
			// 26m, and 1 h 59 min 30 s shows 2h.
			long minutes = (diff - hours * (1000 * 60 * 60)) / (1000 * 60) + 1;

			if (minutes == 60) {
				hours++;
				minutes = 0;
			}
			if (hours > 0) {
				if(minutes > 0){
				remaining = hours + "h" + minutes + "m后";		
				} else {
					remaining = hours + "h后";		
				}

			} else {
				remaining = minutes + "m后";
			}
		} 
		
		return remaining;
	}
	
	/**
	 * 获取缺省时间文字
	 * @return
	 */
	public static String getCurrentDateTimeText() {
		StringBuilder sb = new StringBuilder();
		Calendar calendar = Calendar.getInstance();
		sb.append(calendar.get(Calendar.YEAR)).append(".").append(calendar.get(Calendar.MONTH) + 1)
				.append(".").append(calendar.get(Calendar.DAY_OF_MONTH)).append(" ")
				.append(getWeekdayName(calendar.get(Calendar.DAY_OF_WEEK) - 1));

		int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
		if (hourOfDay >= 6 && hourOfDay < 12) {
			sb.append("上午");
		} else if (hourOfDay >= 12 && hourOfDay < 18) {
			sb.append("下午");
		} else {
			sb.append("晚上");
		}
		return sb.toString();
	}
	
	/**
	 * 计算两个时间的时间差
	 * @param startDate
	 * @param endDate
	 * @return Array of Integer: diffDays, diffHours, diffMinutes, diffSeconds
	 */
	public static Integer[] getTimeDifference(Date startDate, Date endDate){
		long diffMillis, diffDays, diffHours, diffMinutes, diffSeconds;
		Integer[] diffs = null;
		try {
			diffMillis = endDate.getTime() - startDate.getTime();
			// Null unless end is after start, and a null date also ends as null via the catch.
			// 90,061,000 ms gives {1, 1, 1, 1}.
			if (diffMillis > 0) {
				diffSeconds = diffMillis / 1000 % 60;
				diffMinutes = diffMillis / (60 * 1000) % 60;
				diffHours = diffMillis / (60 * 60 * 1000) % 24;
				diffDays = diffMillis / (24 * 60 * 60 * 1000);
				diffs = new Integer[]{(int)diffDays, (int)diffHours, (int)diffMinutes, (int)diffSeconds};
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return diffs;
	}
}
