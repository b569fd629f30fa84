package com.nd.analytics;

import android.content.Context;

import com.nd.analytics.ChannelInfo;

/**
 * Holds process-wide analytics settings as mutable static fields that the other classes read and
 * update.
 */
public final class Config {
	public static int appId;
	
	public static String appKey;
	
	public static Context context;
	
	/**
	 * 当前用户
	 */
	public static String userId = null;
	
	public static String channel = "";
	
	public static ChannelInfo channelInfo = new ChannelInfo();
	
	/**
	 * 30 seconds in milliseconds.
	 */
	public static long sessionTimeoutMillis = 1000 * 30;
	
	/**
	 * When true, DailyTask skips runs on a day that already had a successful init, and saves at
	 * most one fallback login per day.
	 */
	public static boolean accountMode = false;
}
