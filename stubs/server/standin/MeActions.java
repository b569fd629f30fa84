// Stand-in for the app's servers (not the real service): the content codes of the "me" page: 8 (follow and fan lists with their counts) and 30 (another user's profile).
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
				int b = (int) Math.max(0, ContentServer.num(p.get("idxbegin"), 0));
				int e = (int) Math.min(all.size() - 1, ContentServer.num(p.get("idxend"), all.size() - 1));
				List<Object> out = new ArrayList<Object>();
				for (int i = b; i <= e; i++) {
					Map<String, Object> j = content.user(all.get(i), "uid");
					j.put("following", store.follow(me, all.get(i).uid, Store.FOLLOW_USER) != null ? 1 : 0);
					out.add(j);
				}
				return ContentServer.countList(all.size(), out);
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
