/*
 * Turns a server timestamp in seconds into text: a relative phrase within the last 30 days, else a
 * yyyy-MM-dd date in the device's default time zone.
 */
package com.vellano.picsns.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Texts for server timestamps (seconds): a date, or the time since then.
 */
public final class TimeFormat {

	public static String formatDate(long seconds) {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(seconds * 1000));
	}

	public static String formatTime(long seconds) {
		// Elapsed seconds. A future timestamp gives a negative diff and so takes the first branch.
		// Example: 7200 seconds ago gives 7200 / 3600 = 2 in the hours text.
		long diff = System.currentTimeMillis() / 1000 - seconds;
		if (diff < 60) {
			return "刚刚";
		} else if (diff < 3600) {
			return diff / 60 + "分钟前";
		} else if (diff < 86400) {
			return diff / 3600 + "小时前";
		} else if (diff < 30 * 86400) {
			return diff / 86400 + "天前";
		}
		return formatDate(seconds);
	}

	public static String format(long seconds) {
		return formatTime(seconds);
	}

	public static String getTimeZone() {
		return TimeZone.getDefault().getID();
	}
}
