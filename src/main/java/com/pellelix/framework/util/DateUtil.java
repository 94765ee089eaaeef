package com.pellelix.framework.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具类. Time stamps are epoch milliseconds.
 */
public class DateUtil {
	public static final String FORMAT_HH_mm = "HH:mm";
	public static final String FORMAT_HH_mm_ss = "HH:mm:ss";
	public static final String FORMAT_MM_dd_HH_mm = "MM-dd HH:mm";
	private static final String[] WEEK_DAYS = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };

	public static String timeStampToDate(long timeStamp, String format) {
		return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(timeStamp));
	}

	/** "" when the time stamp is not a number. */
	public static String timeStampToDate(String timeStamp, String format) {
		try {
			return timeStampToDate(Long.parseLong(timeStamp.trim()), format);
		} catch (Exception e) {
			return "";
		}
	}

	/** Seconds as HH:mm:ss. */
	public static String secToTime(int seconds) {
		if (seconds < 0) {
			seconds = 0;
		}
		return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
	}

	/** Now, as an epoch-millisecond string. */
	public static String getCurrentTime() {
		return String.valueOf(System.currentTimeMillis());
	}

	/** Midnight of the day that many days from today (negative: before). */
	public static Long getDateBeforeOrFuture(int days) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		calendar.add(Calendar.DAY_OF_MONTH, days);
		return calendar.getTimeInMillis();
	}

	/** Today's weekday, as the labels of R.array.days write it. */
	public static String getTodayOfWeek() {
		return WEEK_DAYS[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];
	}

	public static String getYearString(Date date) {
		return new SimpleDateFormat("yyyy", Locale.US).format(date);
	}

	/** How long ago: 刚刚, N分钟前, N小时前, N天前, or the date. */
	public static String getDescriptionTimeFromTimestamp(long timeStamp) {
		long diff = (System.currentTimeMillis() - timeStamp) / 1000;
		if (diff < 60) {
			return "刚刚";
		} else if (diff < 3600) {
			return diff / 60 + "分钟前";
		} else if (diff < 86400) {
			return diff / 3600 + "小时前";
		} else if (diff < 86400 * 30) {
			return diff / 86400 + "天前";
		}
		return timeStampToDate(timeStamp, "yyyy-MM-dd");
	}
}
