// Stand-in for the app's content server (not the real service): creating a post (16) and the online picture search (20).
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class PostActions {
	private PostActions() {
	}

	static void register(final ContentServer content) {
		final Store store = content.store;
		// 16: a post from the uploaded package (resourceurl) and thumbnail (previewurl); captions over 140 characters are refused.
		content.on(16, new ContentServer.Action() {
			public Object serve(Map<String, Object> p, long me) throws Exception {
				long uid = ContentServer.num(p.get("createuserid"), -1);
				String zip = ContentServer.str(p.get("resourceurl")), thumb = ContentServer.str(p.get("previewurl"));
				if (store.user(uid) == null || zip.isEmpty() || thumb.isEmpty()) {
					throw new ContentServer.Fail(1, "参数错误");
				}
				String text = ContentServer.str(p.get("content"));
				if (text.codePointCount(0, text.length()) > 140) {
					throw new ContentServer.Fail(1, "内容超过140字");
				}
				Store.Post x = new Store.Post();
				x.uid = uid;
				x.content = text;
				x.zip = zip;
				x.bigThumb = x.middleThumb = x.smallThumb = thumb;
				x.size = ContentServer.str(p.get("size"));
				x.version = (int) ContentServer.num(p.get("resourceversion"), 4);
				x.limit = ContentServer.num(p.get("limit"), 1) == 1 ? 0 : 1;
				x.topicId = ContentServer.num(p.get("topicid"), -1);
				x.longitude = ContentServer.str(p.get("longitude"));
				x.latitude = ContentServer.str(p.get("latitude"));
				tagIds(store, p.get("tags"), x.tags);
				tagIds(store, p.get("activetags"), x.activeTags);
				x.activeTags.removeAll(x.tags);
				store.addPost(x);
				Map<String, Object> r = new LinkedHashMap<String, Object>();
				r.put("poid", x.poid);
				return r;
			}
		});
		// 20: pictures of the visible posts whose caption or tag names hold the keyword, paged by idxbegin/idxend.
		content.on(20, new ContentServer.Action() {
			public Object serve(Map<String, Object> p, long me) throws Exception {
				String key = ContentServer.str(p.get("keyword")).trim();
				List<Store.Post> hits = new ArrayList<Store.Post>();
				for (Store.Post x : store.visiblePosts(me)) {
					boolean hit = !key.isEmpty() && x.content.contains(key);
					for (Store.Tag t : content.tagsOf(x)) {
						hit |= !key.isEmpty() && t.name.contains(key);
					}
					if (hit) {
						hits.add(x);
					}
				}
				List<Object> out = new ArrayList<Object>();
				for (Store.Post x : ContentServer.slice(hits, p)) {
					Map<String, Object> j = new LinkedHashMap<String, Object>();
					j.put("resourceid", x.poid);
					j.put("resourcetype", 1);
					j.put("resourceurl", x.bigThumb);
					out.add(j);
				}
				return ContentServer.list(out);
			}
		});
	}

	/** Tag ids for a JSON array text (or list) of {"name": ...} objects. */
	private static void tagIds(Store store, Object v, List<Long> into) {
		Object l = v instanceof String ? (((String) v).trim().isEmpty() ? null : Json.parse((String) v)) : v;
		if (l instanceof List) {
			for (Object o : (List<?>) l) {
				String name = o instanceof Map ? ContentServer.str(((Map<?, ?>) o).get("name")) : "";
				if (!name.isEmpty() && !into.contains(store.tag(name).id)) {
					into.add(store.tag(name).id);
				}
			}
		}
	}
}
