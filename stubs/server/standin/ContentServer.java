// Stand-in for the app's servers (not the real service): the content server's business actions (/action/businessaction/{code+1000}) as PoWorker sends and parses them.
package standin;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;

/**
 * Reply: HTTP 200, headers ResultCode (0 ok) and ResultMessage (URL-encoded), the payload JSON as body.
 * A SessionId the login server did not hand out (empty included) gets ResultCode 8. Paging: idxbegin and
 * idxend are 0-based positions, both included. Visibility: limit 1 posts only for their owner (myuid).
 */
final class ContentServer implements StandInServer.Route {
	final Store store;

	/** A business code served by another file; it gets the request's params and the caller's uid. */
	interface Action {
		Object serve(Map<String, Object> p, long me) throws Exception;
	}

	private final Map<Integer, Action> actions = new HashMap<Integer, Action>();

	/** Adds the handler of a code (one file per area registers its codes). */
	void on(int code, Action a) {
		actions.put(code, a);
	}

	ContentServer(Store store) {
		this.store = store;
	}

	/** A refusal: ResultCode and ResultMessage with no body. */
	static final class Fail extends Exception {
		final int code;

		Fail(int code, String message) {
			super(message);
			this.code = code;
		}
	}

	@Override
	public void handle(StandInServer.Call c) throws Exception {
		String prefix = "/action/businessaction/";
		if (!c.path.startsWith(prefix) || !c.path.substring(prefix.length()).matches("\\d+")) {
			c.unknown();
			return;
		}
		int code = Integer.parseInt(c.path.substring(prefix.length())) - 1000;
		byte[] body = Crypto.gunzipIfGzip(c.body);
		if ("2".equals(c.header("BodyEncryptType")) && body.length > 0) {
			body = Crypto.des(Cipher.DECRYPT_MODE, Crypto.CONTENT_KEY, Crypto.hexToBytes(new String(body, "UTF-8")));
		}
		String text = new String(body, "UTF-8").trim();
		@SuppressWarnings("unchecked")
		Map<String, Object> p = text.isEmpty() ? new LinkedHashMap<String, Object>() : (Map<String, Object>) Json.parse(text);
		Object out;
		int result = 0;
		String message = "";
		synchronized (store) {
			try {
				if (store.session(c.header("SessionId")) == null) {
					throw new Fail(8, "会话无效");
				}
				out = serve(code, p);
			} catch (Fail f) {
				out = null;
				result = f.code;
				message = f.getMessage();
			}
		}
		reply(c, out, result, message);
	}

	/** The JSON payload (none for null) with its ResultCode and ResultMessage, or "not found" for UNKNOWN. */
	static void reply(StandInServer.Call c, Object out, int result, String message) throws Exception {
		if (out == UNKNOWN) {
			c.unknown();
			return;
		}
		Map<String, String> h = new LinkedHashMap<String, String>();
		h.put("ResultCode", String.valueOf(result));
		h.put("ResultMessage", URLEncoder.encode(message, "UTF-8"));
		h.put("Content-Type", "application/json; charset=utf-8");
		c.reply(200, h, out == null ? null : Json.write(out).getBytes("UTF-8"));
	}

	/** The payload for a code (null for none), or UNKNOWN for codes not served. */
	private Object serve(int code, Map<String, Object> p) throws Exception {
		long me = num(p.get("myuid"), -1);
		int nc = (int) num(p.get("commentcount"), 0), nu = (int) num(p.get("upvotecount"), 0);
		List<Store.Post> list = new ArrayList<Store.Post>();
		switch (code) {
		case 7:
			return contacts(me, p);
		case 11:
			Store.Post one = store.post(num(p.get("poid"), -1));
			if (one == null || (one.limit != 0 && one.uid != me)) {
				throw new Fail(1, "作品不存在");
			}
			return po(one, me, nc, nu);
		case 12:
			long other = num(p.get("otheruid"), -1);
			for (Store.Post x : store.visiblePosts(me)) {
				if (x.uid == other) {
					list.add(x);
				}
			}
			Map<String, Object> r = page(list, p, me, nc, nu);
			r.put("count", list.size());
			return r;
		case 13:
			long topic = num(p.get("topicid"), -1);
			for (Store.Post x : store.visiblePosts(me)) {
				if (x.topicId == topic) {
					list.add(x);
				}
			}
			return page(list, p, me, nc, nu);
		case 14:
			Store.Tag tag = store.tag(num(p.get("tagid"), -1));
			String name = str(p.get("tagname"));
			for (Store.Post x : store.visiblePosts(me)) {
				List<Long> ids = new ArrayList<Long>(x.tags);
				ids.addAll(x.activeTags);
				for (Long id : ids) {
					Store.Tag t = store.tag(id);
					if (tag != null ? t == tag : t.name.equals(name)) {
						list.add(x);
						break;
					}
				}
			}
			if (num(p.get("sort"), 6) == 7) {
				byLikes(list);
			}
			return page(list, p, me, nc, nu);
		case 15:
			boolean known = store.user(me) != null;
			for (Store.Post x : store.visiblePosts(me)) {
				if (!known || x.uid == me || store.follow(me, x.uid, Store.FOLLOW_USER) != null
						|| store.follow(me, x.topicId, Store.FOLLOW_TOPIC) != null) {
					list.add(x);
				}
			}
			return page(list, p, me, nc, nu);
		case 18:
			String data = str(p.get("data"));
			if (data.isEmpty()) {
				throw new Fail(1, "没有数据");
			}
			String ext = str(p.get("fileext"));
			Store.Resource res = store.saveFile(num(p.get("uid"), -1), (int) num(p.get("restype"), 0),
					ext.isEmpty() ? "bin" : ext, Base64.getMimeDecoder().decode(data));
			Map<String, Object> up = new LinkedHashMap<String, Object>();
			up.put("resourceid", res.id);
			up.put("resourceurl", res.url);
			up.put("middleresourceurl", res.url);
			up.put("smallresourceurl", res.url);
			return up;
		case 43:
			return page(store.visiblePosts(me), p, me, nc, nu);
		case 47:
			list.addAll(store.visiblePosts(me));
			byLikes(list);
			return page(list, p, me, nc, nu);
		default:
			Action a = actions.get(code);
			return a == null ? UNKNOWN : a.serve(p, me);
		}
	}

	static final Object UNKNOWN = new Object();

	private Object contacts(long me, Map<String, Object> p) {
		List<Object> out = new ArrayList<Object>();
		Object phones = Json.parse(str(p.get("phonenumbers")).isEmpty() ? "[]" : str(p.get("phonenumbers")));
		for (Object o : (List<?>) phones) {
			Map<?, ?> m = (Map<?, ?>) o;
			for (Store.User u : store.users) {
				if (u.uid != me && u.phone.equals(str(m.get("phonenumber")))
						&& (m.get("phonecountrycode") == null || u.countryCode.equals(str(m.get("phonecountrycode"))))) {
					Map<String, Object> j = user(u, "uid");
					j.put("following", store.follow(me, u.uid, Store.FOLLOW_USER) != null ? 1 : 0);
					j.put("phonecountrycode", u.countryCode);
					j.put("phonenumber", u.phone);
					out.add(j);
				}
			}
		}
		return list(out);
	}

	void byLikes(List<Store.Post> l) {
		Collections.sort(l, new Comparator<Store.Post>() {
			@Override
			public int compare(Store.Post a, Store.Post b) {
				int d = store.likesOf(b.poid).size() - store.likesOf(a.poid).size();
				return d != 0 ? d : Long.compare(b.time, a.time);
			}
		});
	}

	Map<String, Object> page(List<Store.Post> all, Map<String, Object> p, long me, int nc, int nu) {
		List<Object> out = new ArrayList<Object>();
		for (Store.Post x : slice(all, p)) {
			out.add(po(x, me, nc, nu));
		}
		return list(out);
	}

	/** The page idxbegin..idxend (both included) of the list. */
	static <T> List<T> slice(List<T> all, Map<String, Object> p) {
		int b = (int) Math.max(0, num(p.get("idxbegin"), 0));
		int e = (int) Math.min(all.size() - 1, num(p.get("idxend"), all.size() - 1));
		return b > e ? new ArrayList<T>() : new ArrayList<T>(all.subList(b, e + 1));
	}

	static Map<String, Object> list(List<Object> l) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("list", l);
		return m;
	}

	List<Store.Tag> tagsOf(Store.Post x) {
		List<Store.Tag> r = new ArrayList<Store.Tag>();
		for (Long id : x.tags) {
			r.add(store.tag(id));
		}
		return r;
	}

	Map<String, Object> user(Store.User u, String idKey) {
		Map<String, Object> j = new LinkedHashMap<String, Object>();
		j.put(idKey, u == null ? -1 : u.uid);
		j.put("nickname", u == null ? "" : u.nickname);
		j.put("faceicon", u == null ? "" : u.avatar);
		j.put("smallfaceicon", u == null ? "" : u.avatar);
		j.put("signature", u == null ? "" : u.signature);
		return j;
	}

	/** The po object parseFeed reads, with up to nc newest comments and nu newest likes. */
	Map<String, Object> po(Store.Post x, long me, int nc, int nu) {
		Map<String, Object> j = user(store.user(x.uid), "createuserid");
		j.put("poid", x.poid);
		j.put("dynamictype", 0);
		j.put("isfollow", store.follow(me, x.uid, Store.FOLLOW_USER) != null);
		Store.Topic t = store.topic(x.topicId);
		if (t != null) {
			j.put("topicid", t.id);
			j.put("topictitle", t.title);
			j.put("topiccontent", t.content);
			j.put("topicicon", t.icon);
		}
		j.put("potimestamp", x.time);
		j.put("pocontent", x.content);
		j.put("bigthumburl", x.bigThumb);
		j.put("middlethumburl", x.middleThumb);
		j.put("smallthumburl", x.smallThumb);
		j.put("resourceurl", x.zip);
		j.put("resourceversion", x.version);
		j.put("longitude", x.longitude);
		j.put("latitude", x.latitude);
		List<Store.Like> likes = store.likesOf(x.poid);
		boolean liked = false;
		List<Object> ul = new ArrayList<Object>();
		for (Store.Like l : likes) {
			liked |= l.uid == me;
			if (ul.size() < nu) {
				Map<String, Object> lj = user(store.user(l.uid), "upvoteuid");
				lj.remove("signature");
				lj.put("upvotetimestamp", l.time);
				ul.add(lj);
			}
		}
		j.put("upvote", liked ? 1 : 0);
		j.put("size", x.size);
		j.put("limit", x.limit);
		j.put("checkstatus", x.checkStatus);
		List<Store.Comment> cs = store.commentsOf(x.poid);
		List<Object> cl = new ArrayList<Object>();
		for (int i = 0; i < cs.size() && i < nc; i++) {
			cl.add(comment(cs.get(i)));
		}
		j.put("commentandcount", countList(cs.size(), cl));
		j.put("upvoteandcount", countList(likes.size(), ul));
		if (!cs.isEmpty()) {
			j.put("lstcomment", comment(cs.get(0)));
		}
		List<Object> tags = new ArrayList<Object>();
		for (Store.Tag g : tagsOf(x)) {
			Map<String, Object> tj = new LinkedHashMap<String, Object>();
			tj.put("tagid", g.id);
			tj.put("tagname", g.name);
			tags.add(tj);
		}
		j.put("tags", tags);
		List<Object> active = new ArrayList<Object>();
		for (Long id : x.activeTags) {
			active.add(tag(store.tag(id)));
		}
		j.put("activetags", active);
		return j;
	}

	static Map<String, Object> countList(int count, List<Object> l) {
		Map<String, Object> m = list(l);
		m.put("count", count);
		return m;
	}

	Map<String, Object> comment(Store.Comment c) {
		Map<String, Object> j = user(store.user(c.uid), "commentuid");
		j.remove("signature");
		j.put("commentid", c.id);
		j.put("commentcontent", c.text);
		j.put("commenttimestamp", c.time);
		if (c.toUid > 0) {
			Store.User to = store.user(c.toUid);
			j.put("touid", c.toUid);
			j.put("tounickname", to == null ? "" : to.nickname);
			j.put("toufaceicon", to == null ? "" : to.avatar);
			j.put("tousmallfaceicon", to == null ? "" : to.avatar);
			j.put("parentid", c.parentId);
		}
		return j;
	}

	/** The tag object parseTag reads; ponum and usernum are counted from the posts. */
	Map<String, Object> tag(Store.Tag t) {
		Map<String, Object> j = new LinkedHashMap<String, Object>();
		List<Long> users = new ArrayList<Long>();
		int posts = 0;
		for (Store.Post x : store.posts) {
			if (x.tags.contains(t.id) || x.activeTags.contains(t.id)) {
				posts++;
				if (!users.contains(x.uid)) {
					users.add(x.uid);
				}
			}
		}
		j.put("tagid", t.id);
		j.put("tagname", t.name);
		j.put("tagicon", t.icon);
		j.put("tagcontent", t.content);
		j.put("limit", t.limit);
		j.put("tagtype", t.type);
		j.put("ponum", posts);
		j.put("usernum", users.size());
		return j;
	}

	/** A number sent as a number or as text; def when absent or not a number. */
	static long num(Object v, long def) {
		if (v instanceof Number) {
			return ((Number) v).longValue();
		}
		try {
			return v == null ? def : (long) Double.parseDouble(v.toString().trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	static String str(Object v) {
		return v == null ? "" : v.toString();
	}
}
