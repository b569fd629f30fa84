package com.vellano.picsns.core.analystics;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.nd.analytics.NdAnalytics;

/**
 * The app's analytics calls, kept by com.nd.analytics: events go to its database and are uploaded
 * by its report task; pages shown and left make up the sessions.
 */
public final class HiAnalytics {
	private HiAnalytics() {
	}

	public static void init(Context context) {
		NdAnalytics.init(context);
	}

	public static void submitEvent(Context context, String eventId) {
		submitEvent(context, eventId, null);
	}

	public static void submitEvent(Context context, String eventId, String label) {
		try {
			NdAnalytics.onEvent(context, Integer.parseInt(eventId), label);
		} catch (NumberFormatException e) {
			Log.w("HiAnalytics", "Not an event id: " + eventId);
		}
	}

	/**
	 * The login module's step timings, called by reflection (AnalyticsReporter). The tracker's
	 * events keep no duration, so the event is recorded with its label alone.
	 */
	public static void submitEventDuration(Context context, String eventId, String label, long duration) {
		submitEvent(context, eventId, label);
	}

	public static String getChannel(Context context) {
		return NdAnalytics.getChannel(context);
	}

	public static void onResume(Activity activity) {
		NdAnalytics.onPageStart(activity, activity.getClass().getSimpleName());
	}

	public static void onPause(Activity activity) {
		NdAnalytics.onPageEnd(activity);
	}
}
