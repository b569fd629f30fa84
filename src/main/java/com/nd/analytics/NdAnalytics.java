package com.nd.analytics;

import android.content.Context;

/**
 * Entry point of the analytics library: the first call (per application context) sets Config.context,
 * starts AnalyticsCore (database, settings, crash handler, channel) and schedules the upload.
 */
public final class NdAnalytics {
	private static AnalyticsCore core;

	private NdAnalytics() {
	}

	public static synchronized void init(Context context) {
		if (context == null) return;
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		if (core != null && Config.context == app) return;
		Config.context = app;
		core = new AnalyticsCore();
		core.initialize();
		core.scheduleDailyTask();
	}

	/** Read by name through reflection (LoginUtils.getCuid). */
	public static String getCUID(Context context) {
		if (Config.context == null) Config.context = context.getApplicationContext();
		return DeviceInfo.getCuid();
	}

	public static String getChannel(Context context) {
		if (Config.context == null) Config.context = context.getApplicationContext();
		String channel = Config.channelInfo.getChannel();
		return channel != null ? channel : Config.channel;
	}

	public static void onPageStart(Context context, String page) {
		init(context);
		if (core != null) core.tracker.onPageStart(page);
	}

	public static void onPageEnd(Context context) {
		init(context);
		if (core != null) core.tracker.onPageEnd();
	}

	public static void onEvent(Context context, int eventId, String label) {
		init(context);
		if (core != null) core.tracker.onEvent(eventId, label);
	}
}
