/*
 * Builds one upload batch as JSON: device fields first, then stored sessions, events, accumulated
 * event totals and exceptions. Each section is loaded from AnalyticsStore as a batch with an id.
 * Only non-empty sections are added, and their ids are kept so onSent deletes exactly those
 * batches. With no records at all the payload is null. hasMore tells uploadPending to build
 * another request for the remaining rows.
 */
package com.nd.analytics;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ReportRequest extends Request {
	/**
	 * Each id stays -1 while its section is empty, so onSent leaves that table alone.
	 */
	private long sessionBatchId = -1;
	private long exceptionBatchId = -1;
	private long eventBatchId = -1;
	private long eventTotalBatchId = -1;
	
	private boolean hasMore = false;
	
	/**
	 * Sessions, events and totals set hasMore when a batch holds more than this many rows;
	 * exceptions do so at 100 or more.
	 */
	private final int sessionLimit = 900;
	
	public ReportRequest(Context context) {
		super(context);
		
		// Identify this report to the Request base; action also appears in HttpSender's log of a
		// failed status.
		this.action = 6;
		this.type = 3;
		this.url = "http://analytics.example/api2.ashx";
	}

	/**
	 * Runs after the base handling and deletes only the batches that buildPayload loaded.
	 */
	@Override
	protected final void onSent(String data) {
		super.onSent(data);
		
		if (sessionBatchId >= 0) AnalyticsStore.deleteSessions(sessionBatchId);
		if (eventBatchId >= 0) AnalyticsStore.deleteEvents(eventBatchId);
		if (eventTotalBatchId >= 0) {
			AnalyticsStore.deleteAccumulatedEvents(eventTotalBatchId);
		}
		if (exceptionBatchId >= 0) {
			AnalyticsStore.deleteExceptions(exceptionBatchId);
		}
	}

	@Override
	protected final String buildPayload() {
		JSONObject root = new JSONObject();
		boolean hasData = false;
		try {
			root.put("IMEI", DeviceInfo.getImei());
			String cuid = DeviceInfo.getCuid();
			if (!TextUtils.isEmpty(cuid)) root.put("CUID", cuid);
			root.put("AppVersion", DeviceInfo.getAppVersion());
			String channel = Config.channelInfo.getChannel();
			// channelInfo takes priority and the static channel is the fallback; the key is left
			// out when both are empty.
			if (TextUtils.isEmpty(channel)) channel = Config.channel;
			if (!TextUtils.isEmpty(channel)) root.put("Channel", channel);
			root.put("SendTime", System.currentTimeMillis());
			root.put("TimeZone", DeviceInfo.getTimezoneOffsetMinutes());
			
			Batch sessionBatch = AnalyticsStore.loadSessions();
			List<SessionRecord> sessions = sessionBatch.records;
			if (sessions != null && sessions.size() > 0) {
				this.sessionBatchId = sessionBatch.id;
				JSONArray sessionArray = new JSONArray();
				for (SessionRecord session : sessions) {
					JSONObject sessionJo = new JSONObject();
					if (!TextUtils.isEmpty(session.uid)) {
						sessionJo.put("Uid", session.uid);
					}
					JSONArray times = new JSONArray();
					times.put(session.beginTime);
					times.put(session.endTime);
					sessionJo.put("Times", times);
					sessionArray.put(sessionJo);
				}
				root.put("Sessions", sessionArray);
				hasData = true;
				
				// More than 900 rows suggests more may remain, so another round is requested.
				if (sessions.size() > this.sessionLimit) this.hasMore = true;
			}
			
			Batch eventBatch = AnalyticsStore.loadEvents();
			List<EventRecord> events = eventBatch.records;
			if (events != null && events.size() > 0) {
				this.eventBatchId = eventBatch.id;
				JSONArray eventArray = new JSONArray();
				for (EventRecord event : events) {
					JSONObject eventJo = new JSONObject();
					eventJo.put("EventID", event.eventId);
					if (event.moduleId > 0) eventJo.put("ModuleID", event.moduleId);
					if (!TextUtils.isEmpty(event.uid)) {
						// User ids are cut to 200 characters, and labels further down to 50.
						if (event.uid.length() > 200) {
							eventJo.put("Uid", event.uid.substring(0, 200));
						} else {
							eventJo.put("Uid", event.uid);
						}
					}
					eventJo.put("Time", event.time);
					// Sent modulo one day in milliseconds, so 90,000,000 becomes 3,600,000.
					eventJo.put("Session", event.session % (1000 * 60 * 60 * 24));
					if (!TextUtils.isEmpty(event.label)) {
						if (event.label.length() > 50) {
							eventJo.put("Label", event.label.substring(0, 50));
						} else {
							eventJo.put("Label", event.label);
						}
					}
					if (!TextUtils.isEmpty(event.params)) {
						// A params string that is not valid JSON is dropped for that event only;
						// the rest of the event is still sent.
						try {
							JSONObject params = new JSONObject(event.params);
							eventJo.put("Params", params);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					if (!TextUtils.isEmpty(event.extentData)) {
						// ExtentData is cut to 200 characters.
						if (event.extentData.length() > 200) {
							eventJo.put("ExtentData", event.extentData.substring(0, 200));
						} else {
							eventJo.put("ExtentData", event.extentData);
						}
					}
					eventArray.put(eventJo);
				}
				root.put("Events", eventArray);
				hasData = true;
				
				if (events.size() > this.sessionLimit) this.hasMore = true;
			}
			
			Batch eventTotalBatch = AnalyticsStore.loadAccumulatedEvents();
			List<AccumulatedEventRecord> eventTotals = eventTotalBatch.records;
			if (eventTotals != null && eventTotals.size() > 0) {
				this.eventTotalBatchId = eventTotalBatch.id;
				JSONArray totalArray = new JSONArray();
				for (AccumulatedEventRecord eventTotal : eventTotals) {
					JSONObject totalJo = new JSONObject();
					totalJo.put("EventID", eventTotal.eventId);
					if (eventTotal.moduleId > 0) totalJo.put("ModuleID", eventTotal.moduleId);
					totalJo.put("Time", eventTotal.time);
					if (!TextUtils.isEmpty(eventTotal.label)) {
						if (eventTotal.label.length() > 50) {
							totalJo.put("Label", eventTotal.label.substring(0, 50));
						} else {
							totalJo.put("Label", eventTotal.label);
						}
					}
					totalJo.put("Count", eventTotal.count);
					totalArray.put(totalJo);
				}
				root.put("EventTotal", totalArray);
				hasData = true;
				
				if (eventTotals.size() > this.sessionLimit) this.hasMore = true;
			}
			
			Batch exceptionBatch = AnalyticsStore.loadExceptions();
			List<ExceptionRecord> exceptions = exceptionBatch.records;
			if (exceptions != null && exceptions.size() > 0) {
				this.exceptionBatchId = exceptionBatch.id;
				JSONArray exceptionArray = new JSONArray();
				for (ExceptionRecord exception : exceptions) {
					JSONObject exceptionJo = new JSONObject();
					// Exception logs are cut to 2000 characters.
					if (exception.log.length() > 2000) {
						exceptionJo.put("Log", exception.log.substring(0, 2000));
					} else {
						exceptionJo.put("Log", exception.log);
					}
					exceptionJo.put("Time", exception.time);
					if (!TextUtils.isEmpty(exception.appVersion)) {
						exceptionJo.put("AppVersion", exception.appVersion);
					}
					exceptionArray.put(exceptionJo);
				}
				root.put("Exceptions", exceptionArray);
				hasData = true;
				
				if (exceptions.size() >= 100) this.hasMore = true;
			}
		} catch (JSONException e) {
			// A JSONException stops building early; whatever sections were already added are still
			// returned when hasData is set.
			e.printStackTrace();
		}
		
		return hasData ? root.toString() : null;
	}
	
	/**
	 * True unless some section reached its row threshold.
	 */
	public final boolean isComplete() {
		return !this.hasMore;
	}
}
