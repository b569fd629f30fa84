package com.nd.analytics;

import android.content.Context;

import java.nio.charset.Charset;

import org.json.JSONObject;

/**
 * One POST to the analytics server: the body is buildPayload() as UTF-8 JSON, action and type go in
 * the query. A 2xx reply counts only as a JSON object with ResultCode 0; then onSent runs.
 */
public abstract class Request {
	private static final Charset UTF8 = Charset.forName("UTF-8");
	protected int action;
	protected int type;
	protected String url;
	protected JSONObject reply;
	private String payload;

	public Request(Context context) {
	}

	protected void onSent(String data) {
		Logger.debug("9Analytics", "Action " + action + " sent " + data.length() + " chars");
	}

	protected abstract String buildPayload();

	public String getUrl() {
		return url + "?action=" + action + "&type=" + type;
	}

	public int getAction() {
		return action;
	}

	public byte[] getBody() {
		payload = buildPayload();
		return payload == null ? null : payload.getBytes(UTF8);
	}

	public boolean handleResponse(byte[] data) {
		try {
			reply = new JSONObject(new String(data, UTF8));
		} catch (Exception e) {
			Logger.debug("9Analytics", "Bad reply to action " + action);
			return false;
		}
		if (reply.optInt("ResultCode", -1) != 0) return false;
		onSent(payload);
		return true;
	}
}
