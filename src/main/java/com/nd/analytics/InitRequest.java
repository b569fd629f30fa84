/*
 * Builds the start-up report body and applies the server's reply. Request.getBody calls
 * buildPayload, which attaches the pending login rows and keeps the largest _id read in
 * loginBatchId. Request.handleResponse calls onSent only for a reply with ResultCode 0; onSent
 * then deletes those rows and stores each setting the reply carries.
 */
package com.nd.analytics;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The daily start-up report: the device profile plus the tab_login rows kept while offline. The
 * reply carries the send settings (AnalyticsConfig); sent login rows are deleted.
 */
public final class InitRequest extends Request {
	/**
	 * Stays -1 when no login rows were attached, so onSent deletes nothing.
	 */
	private long loginBatchId = -1;

	public InitRequest(Context context) {
		super(context);
		this.action = 1;
		this.type = 3;
		this.url = "http://analytics.example/api2.ashx";
	}

	@Override
	protected final String buildPayload() {
		JSONObject root = new JSONObject();
		try {
			root.put("IMEI", DeviceInfo.getImei());
			String cuid = DeviceInfo.getCuid();
			if (!TextUtils.isEmpty(cuid)) root.put("CUID", cuid);
			root.put("AppVersion", DeviceInfo.getAppVersion());
			String channel = Config.channelInfo.getChannel();
			// Falls back to Config.channel when the asset channel is empty; with both empty the
			// Channel key is left out.
			if (TextUtils.isEmpty(channel)) channel = Config.channel;
			if (!TextUtils.isEmpty(channel)) root.put("Channel", channel);
			root.put("SdkVersion", DeviceInfo.getSdkVersion());
			root.put("Model", DeviceInfo.getDeviceModel());
			root.put("OsVersion", DeviceInfo.getOsVersion());
			root.put("Locale", DeviceInfo.getLocale());
			root.put("Root", AnalyticsConfig.isRooted() ? 1 : 0);
			root.put("NetMode", DeviceInfo.getNetworkType());
			root.put("Revision", AnalyticsConfig.getRevision());
			root.put("SendTime", System.currentTimeMillis());
			root.put("TimeZone", DeviceInfo.getTimezoneOffsetMinutes());
			// At most 1000 rows come back; any beyond that stay stored and go in a later report,
			// since deletion stops at loginBatchId.
			Batch logins = AnalyticsStore.loadLogins();
			if (logins.records != null && logins.records.size() > 0) {
				this.loginBatchId = logins.id;
				JSONArray loginArray = new JSONArray();
				for (Object o : logins.records) {
					LoginRecord login = (LoginRecord) o;
					JSONObject loginJo = new JSONObject();
					loginJo.put("Time", login.time);
					if (!TextUtils.isEmpty(login.uid)) loginJo.put("Uid", login.uid);
					loginJo.put("NetMode", login.netMode);
					loginArray.put(loginJo);
				}
				root.put("Logins", loginArray);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return root.toString();
	}

	@Override
	protected final void onSent(String data) {
		super.onSent(data);
		if (loginBatchId >= 0) AnalyticsStore.deleteLogins(loginBatchId);
		// A setting missing from the reply keeps its stored value.
		if (reply.has("Revision")) AnalyticsConfig.setRevision(reply.optInt("Revision"));
		if (reply.has("SendPolicy")) AnalyticsConfig.setSendPolicy(reply.optInt("SendPolicy"));
		if (reply.has("SendDelay")) AnalyticsConfig.setSendDelay(reply.optLong("SendDelay"));
		if (reply.has("Wifi")) AnalyticsConfig.setWifiOnly(reply.optBoolean("Wifi"));
		if (reply.has("Switch")) AnalyticsConfig.setSwitchFlags(reply.optInt("Switch"));
	}
}
