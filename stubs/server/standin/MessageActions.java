// Stand-in for the app's servers (not the real service): content code 27, a user's messages computed from the Store's likes, comments, follows and notices.
package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 27: myuid's messages whose messagetype is in the mask "type": 1 likes of my posts (one per post, up to
 * shownumber likers, count = all), 2 comments on my posts, 32 replies to me on other posts, 4 new followers,
 * 8/16 notices. Newest first, idxbegin..idxend (both included), a JSON array. readstatus 0 = newer than
 * what earlier replies delivered of that type; delivering a message marks it read.
 */
final class MessageActions {
	private MessageActions() {
	}

	static void register(final ContentServer content) {
		final Store store = content.store;
		content.on(27, new ContentServer.Action() {
			public Object serve(Map<String, Object> p, long me) {
				int show = (int) ContentServer.num(p.get("shownumber"), 5);
				List<Map<String, Object>> all = new ArrayList<Map<String, Object>>();
				for (Store.Post x : store.posts) {
					List<Object> users = new ArrayList<Object>();
					long time = 0;
					int n = 0;
					for (Store.Like l : store.likesOf(x.poid)) {
						if (l.uid != me && n++ < show) {
							users.add(content.user(store.user(l.uid), "userid"));
							time = Math.max(time, l.time);
						}
					}
					if (x.uid == me && n > 0) {
						all.add(message(x.poid, 1, time, "", x.poid, x.bigThumb, x.smallThumb, users, n));
					}
				}
				for (Store.Comment c : store.comments) {
					Store.Post x = store.post(c.poid);
					if (x != null && c.uid != me && (x.uid == me || c.toUid == me)) {
						all.add(message(c.id, x.uid == me ? 2 : 32, c.time, c.text, x.poid, x.bigThumb, x.smallThumb,
								one(content.user(store.user(c.uid), "userid")), 1));
					}
				}
				for (Store.Follow f : store.follows) {
					Store.User u = store.user(f.uid);
					if (f.type == Store.FOLLOW_USER && f.objectId == me && u != null) {
						all.add(message(f.uid, 4, f.time, "", f.uid, u.avatar, u.avatar, one(content.user(u, "userid")), 1));
					}
				}
				for (int i = 0; i < store.notices.size(); i++) {
					Map<String, Object> n = store.notices.get(i);
					long to = ContentServer.num(n.get("uid"), 0);
					Store.User from = store.user(ContentServer.num(n.get("fromuid"), -1));
					if (to == 0 || to == me) {
						all.add(message(i + 1, (int) ContentServer.num(n.get("type"), 16), ContentServer.num(n.get("time"), 0),
								ContentServer.str(n.get("content")), -1, from == null ? "" : from.avatar, "",
								from == null ? new ArrayList<Object>() : one(content.user(from, "userid")), 1));
					}
				}
				Collections.sort(all, new Comparator<Map<String, Object>>() {
					public int compare(Map<String, Object> a, Map<String, Object> b) {
						return Long.compare((Long) b.get("time"), (Long) a.get("time"));
					}
				});
				int mask = (int) ContentServer.num(p.get("type"), 0);
				long b = ContentServer.num(p.get("idxbegin"), 0), e = ContentServer.num(p.get("idxend"), Long.MAX_VALUE - 1), i = 0;
				Map<String, Long> seen = new LinkedHashMap<String, Long>();
				List<Object> out = new ArrayList<Object>();
				for (Map<String, Object> m : all) {
					int type = (Integer) m.get("messagetype");
					if ((type & mask) == 0 || i++ < b || i > e + 1) {
						continue;
					}
					String key = me + ":" + type;
					long time = (Long) m.remove("time");
					Long read = store.readUpTo.get(key);
					m.put("readstatus", read != null && time <= read ? 1 : 0);
					if (!seen.containsKey(key) || seen.get(key) < time) {
						seen.put(key, time);
					}
					out.add(m);
				}
				for (Map.Entry<String, Long> s : seen.entrySet()) {
					Long read = store.readUpTo.get(s.getKey());
					store.readUpTo.put(s.getKey(), read == null ? s.getValue() : Math.max(read, s.getValue()));
				}
				return out;
			}
		});
	}

	private static List<Object> one(Object user) {
		List<Object> l = new ArrayList<Object>();
		l.add(user);
		return l;
	}

	/** A message as PoWorker.serverApi_27 reads it; time (ms) is kept under "time" for sorting. */
	private static Map<String, Object> message(long id, int type, long time, String text, long related, String icon,
			String smallIcon, List<Object> users, int count) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("messageid", id);
		m.put("messagetype", type);
		m.put("messagetimestamp", time / 1000);
		m.put("messagecontent", text);
		m.put("relatedresourceid", related);
		m.put("resourceicon", icon);
		m.put("smallresourceicon", smallIcon);
		m.put("count", count);
		m.put("list", users);
		m.put("time", time);
		return m;
	}
}
