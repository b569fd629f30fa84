// Stand-in for the app's servers (not the real service): the update check (appserver.example/index.ashx) that UpdateChecker reads as XML, and the APK it offers.
package standin;

import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * A release is published with its version name, version code, notes and APK bytes (held as a stored
 * file). A check whose versioncode (or version name) is older gets code 0 and the release; otherwise
 * code 9 (no update).
 */
public final class UpdateRoute implements StandInServer.Route {
	private static final Map<Store, String[]> RELEASES = new WeakHashMap<Store, String[]>();
	private final Store store;

	UpdateRoute(Store store) {
		this.store = store;
	}

	/** Holds apk as the newest release of the app and returns the URL it is served at. */
	public static String publish(Store store, String version, int versionCode, String notes, byte[] apk) throws Exception {
		synchronized (store) {
			Store.Resource r = store.saveFile(0, 1502, "apk", apk);
			RELEASES.put(store, new String[] { version, String.valueOf(versionCode), notes, r.url });
			return r.url;
		}
	}

	@Override
	public void handle(StandInServer.Call c) throws Exception {
		if (!c.path.equals("/index.ashx")) {
			c.unknown();
			return;
		}
		Map<String, String> q = query(c.query);
		String[] r;
		synchronized (store) {
			r = RELEASES.get(store);
		}
		StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><result>");
		if (r != null && (ContentServer.num(q.get("versioncode"), 0) < Integer.parseInt(r[1]) || newer(r[0], q.get("version")))) {
			x.append("<code>0</code><version>").append(esc(r[0])).append("</version><versionCode>").append(r[1])
					.append("</versionCode><file>").append(esc(r[3])).append("</file><content>").append(esc(r[2]))
					.append("</content><smartUpdateType>0</smartUpdateType>");
		} else {
			x.append("<code>9</code>");
		}
		Map<String, String> h = new LinkedHashMap<String, String>();
		h.put("Content-Type", "text/xml; charset=utf-8");
		c.reply(200, h, x.append("</result>").toString().getBytes("UTF-8"));
	}

	/** Whether dotted version a is above b. */
	static boolean newer(String a, String b) {
		String[] x = a.split("\\."), y = (b == null ? "" : b).split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			long d = (i < x.length ? ContentServer.num(x[i], 0) : 0) - (i < y.length ? ContentServer.num(y[i], 0) : 0);
			if (d != 0) {
				return d > 0;
			}
		}
		return false;
	}

	static Map<String, String> query(String raw) throws Exception {
		Map<String, String> m = new LinkedHashMap<String, String>();
		for (String kv : (raw == null ? "" : raw).split("&")) {
			int i = kv.indexOf('=');
			if (i > 0) {
				m.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
			}
		}
		return m;
	}

	static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
