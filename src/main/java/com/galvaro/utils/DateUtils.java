package com.galvaro.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具. Dates come as "yyyy-MM-dd" or "yyyy-MM-dd HH:mm:ss"; only the part before the space is
 * the date.
 */
public class DateUtils {

	/**
	 * 是否今天; null or an unreadable date is not today.
	 */
	public static boolean isToday(String date) {
		if (date == null) {
			return false;
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			String day = sdf.format(sdf.parse(date.split(" ")[0]));
			return day.equals(sdf.format(new Date()));
		} catch (ParseException e) {
			return false;
		}
	}

	/**
	 * "yyyy-MM-dd" 转 "MM月dd日"; an unreadable date is returned as it is.
	 */
	public static String getDateFormatMD(String date) {
		try {
			Date d = new SimpleDateFormat("yyyy-MM-dd").parse(date);
			return new SimpleDateFormat("MM月dd日").format(d);
		} catch (ParseException e) {
			return date;
		}
	}

	/**
	 * 今天的显示时间 "HH:mm", 其他显示日期 "yyyy-MM-dd".
	 */
	public static String getHourByToday(String createTime) {
		if (createTime == null) {
			return "";
		}
		String[] parts = createTime.split(" ");
		if (isToday(createTime) && parts.length > 1) {
			return parts[1].length() > 5 ? parts[1].substring(0, 5) : parts[1];
		}
		return parts[0];
	}
}
