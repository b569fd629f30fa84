// Stand-in for the app's content server (not the real service): what a user does with a post: 17 (delete post), 21 (comments), 22 (post comment), 23 (delete comment), 25 (like/unlike), 26 (report), 58 (a post's activity tags).
package standin;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** 9 and 24 are served by BuddyActions, 11 and 15 by ContentServer. Paging as ContentServer. */
final class FeedActions {
	private FeedActions() {
	}

	static void register(final ContentServer content) {
		final Store store = content.store;
		// 17: only the owner deletes; the post's comments and likes go with it.
		content.on(17, new ContentServer.Action() {
			public Object serve(Map<String, Object> p, long me) throws Exception {
				Store.Post x = store.post(ContentServer.num(p.get("poid"), -1));
				if (x == null || x.uid != me) {
					throw new ContentServer.Fail(1, "无权删除");
				}
				store.posts.remove(x);
				for (Iterator<Store.Comment> i = store.comments.iterator(); i.hasNext();) {
					if (i.next().poid == x.poid) {
						i.remove();
					}
				}
				store.likes.removeAll(store.likesOf(x.poid));
				return null;
			}
		});
		// 21: a post's comments, newest first (sort 1 oldest first), with the total.
		content.on(21, new ContentServer.Action() {
			public Object serve(Map<String, Object> p, long me) throws Exception {
				List<Store.Comment> cs = store.commentsOf(visible(store, p, me).poid);
				List<Object> all = new ArrayList<Object>();
				for (Store.Comment c : cs) {
					all.add(ContentServer.num(p.get("sort"), 2) == 1 ? 0 : all.size(), content.comment(c));
				}
				return ContentServer.countList(cs.size(), ContentServer.slice(all, p));
			}
		});
		// 22: a comment by uid, a reply when touid and parentid come with it.
		content.on(22, new ContentServer.Action() {
			public Object serve(Map<String, Object> p, long me) throws Exception {
				me = ContentServer.num(p.get("uid"), me);
				Store.Post x = visible(store, p, me);
				String text = ContentServer.str(p.get("content")).trim();
				if (text.isEmpty()) {
					throw new ContentServer.Fail(1, "评论内容为空");
				}
				Store.Comment c = store.addComment(me, x.poid, text, ContentServer.num(p.get("touid"), 0),
						ContentServer.num(p.get("parentid"), 0));
				Map<String, Object> r = new LinkedHashMap<String, Object>();
				r.put("commentid", c.id);
				return r;
			}
		});
		// 23: the comment's author or the post's owner deletes it.
		content.on(23, new ContentServer.Action() {
			public Object serve(Map<String, Object> p, long me) throws Exception {
				me = ContentServer.num(p.get("uid"), me);
				long id = ContentServer.num(p.get("commentid"), -1);
				for (Store.Comment c : store.comments) {
					Store.Post x = store.post(c.poid);
					if (c.id == id && (c.uid == me || (x != null && x.uid == me))) {
						store.comments.remove(c);
						return null;
					}
				}
				throw new ContentServer.Fail(1, "评论不存在");
			}
		});
		// 25: action 1 likes, 2 takes the like back.
		content.on(25, new ContentServer.Action() {
			public Object serve(Map<String, Object> p, long me) throws Exception {
				me = ContentServer.num(p.get("uid"), me);
				Store.Post x = visible(store, p, me);
				if (ContentServer.num(p.get("action"), 1) == 2) {
					for (Store.Like l : store.likesOf(x.poid)) {
						if (l.uid == me) {
							store.likes.remove(l);
						}
					}
				} else {
					store.addLike(me, x.poid);
				}
				return null;
			}
		});
		// 26: a report of a resource (type 1 a post) with the reasons chosen.
		content.on(26, new ContentServer.Action() {
			public Object serve(Map<String, Object> p, long me) throws Exception {
				if (ContentServer.num(p.get("resourcetype"), 1) == 1 && store.post(ContentServer.num(p.get("resourceid"), -1)) == null) {
					throw new ContentServer.Fail(1, "作品不存在");
				}
				Map<String, Object> r = new LinkedHashMap<String, Object>();
				r.put("uid", ContentServer.num(p.get("uid"), me));
				r.put("resourcetype", ContentServer.num(p.get("resourcetype"), 1));
				r.put("resourceid", ContentServer.num(p.get("resourceid"), -1));
				r.put("reason", ContentServer.str(p.get("reason")));
				store.reports.add(r);
				return null;
			}
		});
		// 58: the post's owner puts an activity tag on it (isbest 1, action 0) or takes one off (action 1, or isbest 0).
		content.on(58, new ContentServer.Action() {
			public Object serve(Map<String, Object> p, long me) throws Exception {
				Store.Post x = store.post(ContentServer.num(p.get("poid"), -1));
				Store.Tag t = store.tag(ContentServer.num(p.get("tagid"), -1));
				if (x == null || x.uid != me || t == null) {
					throw new ContentServer.Fail(1, "无权修改");
				}
				boolean on = x.activeTags.contains(t.id);
				if (ContentServer.num(p.get("action"), 0) == 1 || ContentServer.num(p.get("isbest"), 1) == 0) {
					if (!on) {
						throw new ContentServer.Fail(1, "作品没有这个标签");
					}
					x.activeTags.remove(t.id);
				} else if (!on) {
					x.activeTags.add(t.id);
				}
				return null;
			}
		});
	}

	/** The post poid names if the caller may see it. */
	static Store.Post visible(Store store, Map<String, Object> p, long me) throws ContentServer.Fail {
		Store.Post x = store.post(ContentServer.num(p.get("poid"), -1));
		if (x == null || (x.limit != 0 && x.uid != me)) {
			throw new ContentServer.Fail(1, "作品不存在");
		}
		return x;
	}
}
