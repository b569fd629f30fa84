// Stand-in for the app's content server (not the real service): the discover tags (44), a tag's details (46), a tag's ranking (53, 54) and a topic's (34).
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
				List<Object> out = new ArrayList<Object>();
				for (Long id : ContentServer.slice(ids, p)) {
					out.add(content.tag(store.tag(id)));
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
		// 53: the tag's ranking, paged by idxbegin/idxend; each user with its count.
		content.on(53, new ContentServer.Action() {
			public Object serve(Map<String, Object> p, long me) throws Exception {
				return ContentServer.list(ContentServer.slice(ranking(content, p, me), p));
			}
		});
		// 54: the head of the ranking: its first two users and the first user's most liked post of the tag.
		content.on(54, new ContentServer.Action() {
			public Object serve(Map<String, Object> p, long me) throws Exception {
				List<Object> ranked = ranking(content, p, me);
				Map<String, Object> r = ContentServer.list(ranked.subList(0, Math.min(2, ranked.size())));
				if (!ranked.isEmpty()) {
					long first = ContentServer.num(((Map<?, ?>) ranked.get(0)).get("uid"), -1);
					List<Store.Post> posts = postsOf(content, p, me);
					content.byLikes(posts);
					for (Store.Post x : posts) {
						if (x.uid == first) {
							r.put("po", content.po(x, me, 0, 0));
							break;
						}
					}
				}
				return r;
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

	/** The visible posts that carry the tag "tagid", newest first. */
	private static List<Store.Post> postsOf(ContentServer content, Map<String, Object> p, long me) throws ContentServer.Fail {
		Store.Tag t = content.store.tag(ContentServer.num(p.get("tagid"), -1));
		if (t == null) {
			throw new ContentServer.Fail(1, "标签不存在");
		}
		List<Store.Post> r = new ArrayList<Store.Post>();
		for (Store.Post x : content.store.visiblePosts(me)) {
			if (x.tags.contains(t.id) || x.activeTags.contains(t.id)) {
				r.add(x);
			}
		}
		return r;
	}

	/**
	 * The users who posted with the tag, as user-in-list objects with "count": the likes their posts
	 * of the tag got; most likes first, then most posts.
	 */
	private static List<Object> ranking(ContentServer content, Map<String, Object> p, long me) throws ContentServer.Fail {
		final Map<Long, Integer> likes = new LinkedHashMap<Long, Integer>();
		final Map<Long, Integer> posts = new LinkedHashMap<Long, Integer>();
		for (Store.Post x : postsOf(content, p, me)) {
			int n = content.store.likesOf(x.poid).size();
			likes.put(x.uid, likes.containsKey(x.uid) ? likes.get(x.uid) + n : n);
			posts.put(x.uid, posts.containsKey(x.uid) ? posts.get(x.uid) + 1 : 1);
		}
		List<Long> uids = new ArrayList<Long>(likes.keySet());
		Collections.sort(uids, new Comparator<Long>() {
			public int compare(Long a, Long b) {
				int d = likes.get(b) - likes.get(a);
				return d != 0 ? d : posts.get(b) - posts.get(a);
			}
		});
		List<Object> out = new ArrayList<Object>();
		for (Long uid : uids) {
			Map<String, Object> j = content.user(content.store.user(uid), "uid");
			j.put("following", content.store.follow(me, uid, Store.FOLLOW_USER) != null ? 1 : 0);
			j.put("count", likes.get(uid));
			out.add(j);
		}
		return out;
	}
}
