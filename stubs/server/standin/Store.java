// Stand-in for the app's servers (not the real service): the in-memory state (users, sessions, posts, comments, likes, follows, tags, topics) and uploaded files on disk.
package standin;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/** All methods lock the store; handlers hold the lock for a whole request. Lists are for reading back. */
public final class Store {
	public static final int FOLLOW_TOPIC = 1;
	public static final int FOLLOW_USER = 2;

	public static final class User {
		public long uid;
		public String phone = "", countryCode = "86", password = "", username = "", nickname = "", avatar = "",
				signature = "", province = "", city = "", mail = "", birthday = "", token = "", channelId = "";
		public int sex;
	}

	public static final class Session {
		public String id, des3Key;
		public long uid = -1;
	}

	public static final class Post {
		public long poid, uid, topicId = -1, time;
		public String content = "", bigThumb = "", middleThumb = "", smallThumb = "", zip = "", size = "",
				longitude = "", latitude = "";
		public int limit, version = 4, checkStatus;
		public List<Long> tags = new ArrayList<Long>(), activeTags = new ArrayList<Long>();
	}

	public static final class Comment {
		public long id, poid, uid, toUid, parentId, time;
		public String text = "";
	}

	public static final class Like {
		public long poid, uid, time;
	}

	public static final class Follow {
		public long uid, objectId, time;
		public int type;
	}

	public static final class Tag {
		public long id;
		public String name = "", icon = "", content = "";
		public int type = 1, limit;
	}

	public static final class Topic {
		public long id, cateId, uid;
		public String title = "", content = "", icon = "";
	}

	public static final class Resource {
		public long id, uid;
		public int type;
		public String name, url;
		public File file;
	}

	public final List<User> users = new ArrayList<User>();
	public final Map<String, Session> sessions = new LinkedHashMap<String, Session>();
	public final List<Post> posts = new ArrayList<Post>();
	public final List<Comment> comments = new ArrayList<Comment>();
	public final List<Like> likes = new ArrayList<Like>();
	public final List<Follow> follows = new ArrayList<Follow>();
	public final List<Tag> tags = new ArrayList<Tag>();
	public final List<Topic> topics = new ArrayList<Topic>();
	public final List<Resource> resources = new ArrayList<Resource>();
	/** Reports (code 26): uid, resourcetype, resourceid, reason as received. */
	public final List<Map<String, Object>> reports = new ArrayList<Map<String, Object>>();
	/** System notices (code 27 types 8 and 16): uid (recipient, 0 = everyone), fromuid (sender), type, content, time (ms). */
	public final List<Map<String, Object>> notices = new ArrayList<Map<String, Object>>();
	/** Code 27 read state: "uid:messagetype" → time (ms) of the newest such message delivered to that user. */
	public final Map<String, Long> readUpTo = new LinkedHashMap<String, Long>();
	/** Phone number → the last verify code the login server texted to it. */
	public final Map<String, String> verifyCodes = new LinkedHashMap<String, String>();
	public final File dir;
	private final String baseUrl;
	private long nextId = 10000;
	private long clock;

	Store(String baseUrl) throws IOException {
		this.baseUrl = baseUrl;
		dir = Files.createTempDirectory("standin-files").toFile();
	}

	synchronized long id() {
		return ++nextId;
	}

	/** Milliseconds, strictly increasing so order by time is order of creation. */
	synchronized long now() {
		clock = Math.max(clock + 1, System.currentTimeMillis());
		return clock;
	}

	public synchronized User addUser(String nickname, String phone, String password) {
		User u = new User();
		u.uid = id();
		u.nickname = nickname;
		u.phone = phone;
		u.password = password;
		u.token = UUID.randomUUID().toString().replace("-", "");
		users.add(u);
		return u;
	}

	public synchronized User user(long uid) {
		for (User u : users) {
			if (u.uid == uid) {
				return u;
			}
		}
		return null;
	}

	public synchronized Session newSession() {
		Session s = new Session();
		s.id = UUID.randomUUID().toString().replace("-", "");
		sessions.put(s.id, s);
		return s;
	}

	public synchronized Session session(String id) {
		return id == null ? null : sessions.get(id);
	}

	/** Writes a file under dir and returns it with the URL the server serves it at (/files/name). */
	public synchronized Resource saveFile(long uid, int type, String ext, byte[] data) throws IOException {
		Resource r = new Resource();
		r.id = id();
		r.uid = uid;
		r.type = type;
		r.name = r.id + "." + ext.toLowerCase().replaceAll("[^a-z0-9]", "");
		r.file = new File(dir, r.name);
		r.url = baseUrl + "/files/" + r.name;
		OutputStream out = new FileOutputStream(r.file);
		try {
			out.write(data);
		} finally {
			out.close();
		}
		resources.add(r);
		return r;
	}

	public synchronized Resource resource(String name) {
		for (Resource r : resources) {
			if (r.name.equals(name)) {
				return r;
			}
		}
		return null;
	}

	public synchronized Tag tag(String name) {
		for (Tag t : tags) {
			if (t.name.equals(name)) {
				return t;
			}
		}
		Tag t = new Tag();
		t.id = id();
		t.name = name;
		tags.add(t);
		return t;
	}

	public synchronized Tag tag(long id) {
		for (Tag t : tags) {
			if (t.id == id) {
				return t;
			}
		}
		return null;
	}

	public synchronized Topic addTopic(long uid, String title, String content) {
		Topic t = new Topic();
		t.id = id();
		t.uid = uid;
		t.title = title;
		t.content = content;
		topics.add(t);
		return t;
	}

	public synchronized Topic topic(long id) {
		for (Topic t : topics) {
			if (t.id == id) {
				return t;
			}
		}
		return null;
	}

	/**
	 * A post as the publish step leaves it: the picture (PNG or JPEG bytes) stored as the source and
	 * thumbnail, a rule package zip whose scene.json names the picture, and the given tags.
	 */
	public synchronized Post addPost(long uid, String content, byte[] picture, String... tagNames) throws IOException {
		boolean png = picture.length > 1 && picture[0] == (byte) 0x89 && picture[1] == 'P';
		Resource pic = saveFile(uid, 1, png ? "png" : "jpg", picture);
		BufferedImage img = ImageIO.read(new ByteArrayInputStream(picture));
		int w = img == null ? 0 : img.getWidth(), h = img == null ? 0 : img.getHeight();
		Map<String, Object> main = new LinkedHashMap<String, Object>();
		main.put("ID", pic.id);
		main.put("href", pic.url);
		main.put("midHref", pic.url);
		main.put("minHref", pic.url);
		main.put("MainImageSize", "{" + w + "," + h + "}");
		Map<String, Object> scene = new LinkedHashMap<String, Object>();
		scene.put("Main", main);
		Map<String, Object> rule = new LinkedHashMap<String, Object>();
		rule.put("PacketScene", Collections.singletonList(scene));
		rule.put("CompatibleMinVersion", 4);
		ByteArrayOutputStream zip = new ByteArrayOutputStream();
		ZipOutputStream zo = new ZipOutputStream(zip);
		zo.putNextEntry(new ZipEntry("scene.json"));
		zo.write(Json.write(rule).getBytes("UTF-8"));
		zo.close();
		Post p = new Post();
		p.uid = uid;
		p.content = content;
		p.zip = saveFile(uid, 32, "zip", zip.toByteArray()).url;
		p.bigThumb = p.middleThumb = p.smallThumb = pic.url;
		p.size = w + "X" + h;
		for (String n : tagNames) {
			p.tags.add(tag(n).id);
		}
		return addPost(p);
	}

	/** Stores a post built by the caller, giving it an id and a time. */
	public synchronized Post addPost(Post p) {
		p.poid = id();
		p.time = now();
		posts.add(p);
		return p;
	}

	public synchronized Post post(long poid) {
		for (Post p : posts) {
			if (p.poid == poid) {
				return p;
			}
		}
		return null;
	}

	public synchronized Follow addFollow(long uid, long objectId, int type) {
		Follow f = follow(uid, objectId, type);
		if (f == null) {
			f = new Follow();
			f.uid = uid;
			f.objectId = objectId;
			f.type = type;
			f.time = now();
			follows.add(f);
		}
		return f;
	}

	public synchronized Follow follow(long uid, long objectId, int type) {
		for (Follow f : follows) {
			if (f.uid == uid && f.objectId == objectId && f.type == type) {
				return f;
			}
		}
		return null;
	}

	public synchronized Comment addComment(long uid, long poid, String text, long toUid, long parentId) {
		Comment c = new Comment();
		c.id = id();
		c.uid = uid;
		c.poid = poid;
		c.text = text;
		c.toUid = toUid;
		c.parentId = parentId;
		c.time = now();
		comments.add(c);
		return c;
	}

	public synchronized Like addLike(long uid, long poid) {
		for (Like l : likes) {
			if (l.uid == uid && l.poid == poid) {
				return l;
			}
		}
		Like l = new Like();
		l.uid = uid;
		l.poid = poid;
		l.time = now();
		likes.add(l);
		return l;
	}

	/** A post's comments, newest first. */
	public synchronized List<Comment> commentsOf(long poid) {
		List<Comment> r = new ArrayList<Comment>();
		for (Comment c : comments) {
			if (c.poid == poid) {
				r.add(0, c);
			}
		}
		return r;
	}

	/** A post's likes, newest first. */
	public synchronized List<Like> likesOf(long poid) {
		List<Like> r = new ArrayList<Like>();
		for (Like l : likes) {
			if (l.poid == poid) {
				r.add(0, l);
			}
		}
		return r;
	}

	/** Posts that viewer may see (public ones and the viewer's own), newest first. */
	public synchronized List<Post> visiblePosts(long viewer) {
		List<Post> r = new ArrayList<Post>();
		for (Post p : posts) {
			if (p.limit == 0 || p.uid == viewer) {
				r.add(p);
			}
		}
		Collections.sort(r, new Comparator<Post>() {
			@Override
			public int compare(Post a, Post b) {
				return Long.compare(b.time, a.time);
			}
		});
		return r;
	}
}
