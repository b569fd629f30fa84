// Stand-in for the app's servers (not the real service): the content codes of the "me" page: 2 (a user's topics), 8 (follow and fan lists with their counts) and 30 (another user's profile).
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** 8: type 1 = whom otheruid follows, type 2 = who follows otheruid, newest first; idxbegin..idxend (both included). */
final class MeActions {
	private MeActions() {
	}

	static void register(final ContentServer content) {
		final Store store = content.store;
		content.on(8, new ContentServer.Action() {
			public Object serve(Map<String, Object> p, long me) {
				long other = ContentServer.num(p.get("otheruid"), me);
				boolean fans = ContentServer.num(p.get("type"), 1) == 2;
				List<Store.User> all = new ArrayList<Store.User>();
				for (Store.Follow f : store.follows) {
					if (f.type == Store.FOLLOW_USER && (fans ? f.objectId : f.uid) == other) {
						Store.User u = store.user(fans ? f.uid : f.objectId);
						if (u != null) {
							all.add(0, u);
						}
					}
				}
				List<Object> out = new ArrayList<Object>();
				for (Store.User u : ContentServer.slice(all, p)) {
					Map<String, Object> j = content.user(u, "uid");
					j.put("following", store.follow(me, u.uid, Store.FOLLOW_USER) != null ? 1 : 0);
					out.add(j);
				}
				return ContentServer.countList(all.size(), out);
			}
		});
		// 2: otheruid's topics in groups; the types bit mask picks group 1 (topics followed, newest follow first) and 2 (topics created, newest first); each group paged by idxbegin..idxend.
		content.on(2, new ContentServer.Action() {
			public Object serve(Map<String, Object> p, long me) {
				long other = ContentServer.num(p.get("otheruid"), me);
				long types = ContentServer.num(p.get("types"), 3);
				List<Object> groups = new ArrayList<Object>();
				for (int type = 1; type <= 2; type++) {
					if ((types & type) == 0) {
						continue;
					}
					List<Store.Topic> all = new ArrayList<Store.Topic>();
					if (type == 1) {
						for (Store.Follow f : store.follows) {
							if (f.type == Store.FOLLOW_TOPIC && f.uid == other && store.topic(f.objectId) != null) {
								all.add(0, store.topic(f.objectId));
							}
						}
					} else {
						for (Store.Topic t : store.topics) {
							if (t.uid == other) {
								all.add(0, t);
							}
						}
					}
					List<Object> out = new ArrayList<Object>();
					for (Store.Topic t : ContentServer.slice(all, p)) {
						Map<String, Object> j = content.user(store.user(t.uid), "createuserid");
						j.put("cateid", t.cateId);
						j.put("topicid", t.id);
						j.put("title", t.title);
						j.put("content", t.content);
						j.put("icon", t.icon);
						j.put("following", store.follow(me, t.id, Store.FOLLOW_TOPIC) != null ? 1 : 0);
						out.add(j);
					}
					Map<String, Object> g = ContentServer.countList(all.size(), out);
					g.put("type", type);
					groups.add(g);
				}
				return ContentServer.list(groups);
			}
		});
		content.on(30, new ContentServer.Action() {
			public Object serve(Map<String, Object> p, long me) throws Exception {
				Store.User u = store.user(ContentServer.num(p.get("otheruid"), -1));
				if (u == null) {
					throw new ContentServer.Fail(1, "用户不存在");
				}
				Map<String, Object> j = content.user(u, "userid");
				j.put("originalfaceicon", u.avatar);
				j.put("middlefaceicon", u.avatar);
				j.put("sex", u.sex);
				j.put("following", store.follow(me, u.uid, Store.FOLLOW_USER) != null ? 1 : 0);
				j.put("province", u.province);
				j.put("city", u.city);
				return j;
			}
		});
	}
}
