// Stand-in for the app's content server (not the real service): the discover tags (44), a tag's details (46) and a topic's (34).
package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class DiscoverActions {
	private DiscoverActions() {
	}

	static void register(final ContentServer content) {
		final Store store = content.store;
		// 44: the tags that visible posts carry; ptype 1 (hot) by post count, ptype 2 (other) by their newest post; paged by idxbegin/idxend.
		content.on(44, new ContentServer.Action() {
			public Object serve(Map<String, Object> p, long me) throws Exception {
				final Map<Long, Integer> count = new LinkedHashMap<Long, Integer>();
				for (Store.Post x : store.visiblePosts(me)) {
					List<Long> ids = new ArrayList<Long>(x.tags);
					ids.addAll(x.activeTags);
					for (Long id : ids) {
						count.put(id, count.containsKey(id) ? count.get(id) + 1 : 1);
					}
				}
				List<Long> ids = new ArrayList<Long>(count.keySet());
				if (ContentServer.num(p.get("ptype"), 1) == 1) {
					Collections.sort(ids, new Comparator<Long>() {
						public int compare(Long a, Long b) {
							return count.get(b) - count.get(a);
						}
					});
				}
				int b = (int) Math.max(0, ContentServer.num(p.get("idxbegin"), 0));
				int e = (int) Math.min(ids.size() - 1, ContentServer.num(p.get("idxend"), ids.size() - 1));
				List<Object> out = new ArrayList<Object>();
				for (int i = b; i <= e; i++) {
					out.add(content.tag(store.tag(ids.get(i))));
				}
				return ContentServer.list(out);
			}
		});
		// 46: one tag with its counted posts and posters.
		content.on(46, new ContentServer.Action() {
			public Object serve(Map<String, Object> p, long me) throws Exception {
				Store.Tag t = store.tag(ContentServer.num(p.get("tagid"), -1));
				if (t == null) {
					throw new ContentServer.Fail(1, "标签不存在");
				}
				return content.tag(t);
			}
		});
		// 34: one topic with its maker and whether myuid follows it.
		content.on(34, new ContentServer.Action() {
			public Object serve(Map<String, Object> p, long me) throws Exception {
				Store.Topic t = store.topic(ContentServer.num(p.get("topicid"), -1));
				if (t == null) {
					throw new ContentServer.Fail(1, "话题不存在");
				}
				Map<String, Object> j = content.user(store.user(t.uid), "createuserid");
				j.put("topicid", t.id);
				j.put("cateid", t.cateId);
				j.put("title", t.title);
				j.put("content", t.content);
				j.put("icon", t.icon);
				j.put("following", store.follow(me, t.id, Store.FOLLOW_TOPIC) != null ? 1 : 0);
				return j;
			}
		});
	}
}
