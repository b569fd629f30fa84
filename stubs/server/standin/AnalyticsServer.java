// Stand-in for the app's servers (not the real service): the analytics upload api2.ashx (action 1 init, action 6 report).
package standin;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * POST /analytics.example/api2.ashx?action=N&type=3 with a UTF-8 JSON body. Init (1) stores the device
 * profile and its offline logins and answers with the send settings below; report (6) stores the
 * sessions, events, event totals and exceptions. Each reply carries ResultCode 0, or 1 for a body
 * that is not a JSON object with IMEI.
 */
public final class AnalyticsServer implements StandInServer.Route {
	private static final Charset UTF8 = Charset.forName("UTF-8");
	private static final Map<Store, AnalyticsServer> BY_STORE = Collections.synchronizedMap(new WeakHashMap<Store, AnalyticsServer>());

	/** The send settings handed out at init; a change raises the revision. */
	public int revision = 1, switchFlags = 0xffff, sendPolicy, sendDelay;
	public boolean wifiOnly;
	public final List<Map<String, Object>> devices = new ArrayList<Map<String, Object>>();
	public final List<Map<String, Object>> logins = new ArrayList<Map<String, Object>>();
	public final List<Map<String, Object>> sessions = new ArrayList<Map<String, Object>>();
	public final List<Map<String, Object>> events = new ArrayList<Map<String, Object>>();
	public final List<Map<String, Object>> eventTotals = new ArrayList<Map<String, Object>>();
	public final List<Map<String, Object>> exceptions = new ArrayList<Map<String, Object>>();

	AnalyticsServer(Store store) {
		BY_STORE.put(store, this);
	}

	/** The analytics stand-in of the server that holds this store. */
	public static AnalyticsServer of(Store store) {
		return BY_STORE.get(store);
	}

	public synchronized void settings(int switchFlags, int sendPolicy, boolean wifiOnly) {
		this.switchFlags = switchFlags;
		this.sendPolicy = sendPolicy;
		this.wifiOnly = wifiOnly;
		revision++;
	}

	@SuppressWarnings("unchecked")
	@Override
	public synchronized void handle(StandInServer.Call c) throws Exception {
		String q = "&" + c.query + "&";
		int action = q.contains("&action=1&") ? 1 : q.contains("&action=6&") ? 6 : 0;
		if (!c.path.equals("/api2.ashx") || action == 0 || !q.contains("&type=3&")) {
			c.unknown();
			return;
		}
		Map<String, Object> in = null;
		try {
			Object o = Json.parse(new String(c.body, UTF8));
			in = o instanceof Map ? (Map<String, Object>) o : null;
		} catch (IllegalArgumentException e) {
			StandInServer.log("analytics: bad body");
		}
		Map<String, Object> out = new LinkedHashMap<String, Object>();
		if (in == null || !in.containsKey("IMEI")) {
			out.put("ResultCode", 1);
		} else if (action == 1) {
			Map<String, Object> device = new LinkedHashMap<String, Object>(in);
			device.remove("Logins");
			devices.add(device);
			keep(logins, in.get("Logins"), in);
			out.put("ResultCode", 0);
			out.put("Revision", revision);
			out.put("Switch", switchFlags);
			out.put("SendPolicy", sendPolicy);
			out.put("SendDelay", sendDelay);
			out.put("Wifi", wifiOnly);
		} else {
			keep(sessions, in.get("Sessions"), in);
			keep(events, in.get("Events"), in);
			keep(eventTotals, in.get("EventTotal"), in);
			keep(exceptions, in.get("Exceptions"), in);
			out.put("ResultCode", 0);
		}
		c.reply(200, Collections.singletonMap("Content-Type", "application/json; charset=utf-8"), Json.write(out).getBytes(UTF8));
	}

	/** Adds each row of the list, marked with the sender's IMEI and channel. */
	@SuppressWarnings("unchecked")
	private static void keep(List<Map<String, Object>> to, Object rows, Map<String, Object> from) {
		if (!(rows instanceof List)) {
			return;
		}
		for (Object r : (List<Object>) rows) {
			Map<String, Object> row = new LinkedHashMap<String, Object>((Map<String, Object>) r);
			row.put("IMEI", from.get("IMEI"));
			row.put("Channel", from.get("Channel"));
			to.add(row);
		}
	}
}
