// Stand-in for the app's servers (not the real service): the content codes of search and buddies: 6 (find users), 9 (follow/unfollow), 24 (a post's likers), 45 (find tags).
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 6: users whose nickname holds the keyword (or whose phone or uid is it), the caller left out; type 1 only
 * those the caller follows, 2 only those he does not, else all. 45: tags whose name holds tagname. Paging as
 * ContentServer (idxbegin..idxend, both included).
 */
final class BuddyActions {
	private BuddyActions() {
	}

	static void register(final ContentServer content) {
		final Store store = content.store;
		content.on(6, new ContentServer.Action() {
			public Object serve(Map<String, Object> p, long me) {
				String key = ContentServer.str(p.get("keyword")).trim().toLowerCase();
				long type = ContentServer.num(p.get("type"), 3);
				List<Object> all = new ArrayList<Object>();
				for (Store.User u : store.users) {
					boolean following = store.follow(me, u.uid, Store.FOLLOW_USER) != null;
					if (u.uid == me || key.isEmpty() || (type == 1 && !following) || (type == 2 && following)) {
						continue;
					}
					if (u.nickname.toLowerCase().contains(key) || u.phone.equals(key) || String.valueOf(u.uid).equals(key)) {
						Map<String, Object> j = content.user(u, "uid");
						j.put("following", following ? 1 : 0);
						all.add(j);
					}
				}
				return ContentServer.list(ContentServer.slice(all, p));
			}
		});
		content.on(9, new ContentServer.Action() {
			public Object serve(Map<String, Object> p, long me) throws Exception {
				long uid = ContentServer.num(p.get("uid"), me), object = ContentServer.num(p.get("objectid"), -1);
				int type = (int) ContentServer.num(p.get("objecttype"), Store.FOLLOW_USER);
				if (store.user(uid) == null || (type == Store.FOLLOW_USER ? store.user(object) == null : store.topic(object) == null)) {
					throw new ContentServer.Fail(1, "关注对象不存在");
				}
				if (ContentServer.num(p.get("action"), 1) == 2) {
					store.follows.remove(store.follow(uid, object, type));
				} else {
					store.addFollow(uid, object, type);
				}
				return null;
			}
		});
		content.on(24, new ContentServer.Action() {
			public Object serve(Map<String, Object> p, long me) {
				List<Object> all = new ArrayList<Object>();
				for (Store.Like l : store.likesOf(ContentServer.num(p.get("poid"), -1))) {
					Map<String, Object> j = content.user(store.user(l.uid), "upvoteuid");
					j.put("upvotetimestamp", l.time);
					all.add(j);
				}
				return ContentServer.list(ContentServer.slice(all, p));
			}
		});
		content.on(45, new ContentServer.Action() {
			public Object serve(Map<String, Object> p, long me) {
				String key = ContentServer.str(p.get("tagname")).trim().toLowerCase();
				List<Object> all = new ArrayList<Object>();
				for (Store.Tag t : store.tags) {
					if (!key.isEmpty() && t.name.toLowerCase().contains(key)) {
						all.add(content.tag(t));
					}
				}
				return ContentServer.list(ContentServer.slice(all, p));
			}
		});
	}
}
