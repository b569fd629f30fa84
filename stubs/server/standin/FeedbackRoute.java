// Stand-in for the app's servers (not the real service): the feedback pages (support.example): GetResourceData.aspx takes a message, FeedBackList.aspx lists a device's messages as HTML.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/** Each message is kept with the sender's imei, contact and versions; the list shows one device's messages, newest first. */
public final class FeedbackRoute implements StandInServer.Route {
	private static final Map<Store, List<Map<String, String>>> SENT = new WeakHashMap<Store, List<Map<String, String>>>();
	private final Store store;

	FeedbackRoute(Store store) {
		this.store = store;
	}

	/** The messages received so far (each the query fields the app sent), oldest first. */
	public static List<Map<String, String>> messages(Store store) {
		synchronized (store) {
			List<Map<String, String>> l = SENT.get(store);
			return l == null ? new ArrayList<Map<String, String>>() : new ArrayList<Map<String, String>>(l);
		}
	}

	@Override
	public void handle(StandInServer.Call c) throws Exception {
		Map<String, String> q = UpdateRoute.query(c.query);
		Map<String, String> h = new LinkedHashMap<String, String>();
		StringBuilder out = new StringBuilder();
		synchronized (store) {
			List<Map<String, String>> l = SENT.get(store);
			if (l == null) {
				SENT.put(store, l = new ArrayList<Map<String, String>>());
			}
			if (c.path.equals("/GetResourceData.aspx")) {
				boolean ok = q.get("bugcontent") != null && q.get("bugcontent").trim().length() > 0;
				if (ok) {
					l.add(q);
				}
				h.put("Content-Type", "text/xml; charset=utf-8");
				out.append("<?xml version=\"1.0\" encoding=\"utf-8\"?><result><code>").append(ok ? 0 : 1).append("</code></result>");
			} else if (c.path.equals("/FeedBackList.aspx")) {
				h.put("Content-Type", "text/html; charset=utf-8");
				out.append("<html><body><ul>");
				for (int i = l.size() - 1; i >= 0; i--) {
					if (String.valueOf(l.get(i).get("imei")).equals(String.valueOf(q.get("imei")))) {
						out.append("<li>").append(UpdateRoute.esc(l.get(i).get("bugcontent"))).append("</li>");
					}
				}
				out.append("</ul></body></html>");
			} else {
				c.unknown();
				return;
			}
		}
		c.reply(200, h, out.toString().getBytes("UTF-8"));
	}
}
