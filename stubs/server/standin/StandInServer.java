// Stand-in for the app's servers (not the real service): the HTTP server on loopback, routing by original host, file downloads and the start from the command line.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.imageio.ImageIO;

/**
 * The app reaches a URL scheme://HOST/PATH?QUERY at http://127.0.0.1:PORT/HOST/PATH?QUERY. The first path
 * segment picks the route: "HOST/SEGMENT" when registered, else "HOST". /files/NAME serves stored uploads.
 */
public final class StandInServer {
	public interface Route {
		void handle(Call call) throws Exception;
	}

	/** One request: the original host, the path after it, headers and the raw body. */
	public static final class Call {
		public final String host, path, query;
		public final byte[] body;
		final HttpExchange ex;

		Call(HttpExchange ex, String host, String path) throws IOException {
			this.ex = ex;
			this.host = host;
			this.path = path;
			this.query = ex.getRequestURI().getRawQuery();
			this.body = Crypto.read(ex.getRequestBody());
		}

		public String header(String name) {
			String v = ex.getRequestHeaders().getFirst(name);
			return v == null ? "" : v;
		}

		public void reply(int status, Map<String, String> headers, byte[] data) throws IOException {
			if (headers != null) {
				for (Map.Entry<String, String> e : headers.entrySet()) {
					ex.getResponseHeaders().set(e.getKey(), e.getValue());
				}
			}
			ex.sendResponseHeaders(status, data == null || data.length == 0 ? -1 : data.length);
			OutputStream out = ex.getResponseBody();
			if (data != null) {
				out.write(data);
			}
			out.close();
		}

		public void unknown() throws IOException {
			log("unknown request: " + ex.getRequestMethod() + " " + host + path + (query == null ? "" : "?" + query));
			reply(404, null, null);
		}
	}

	private final HttpServer http;
	private final ExecutorService pool;
	private final Store store;
	private final Map<String, Route> routes = new HashMap<String, Route>();

	private StandInServer(HttpServer http) throws IOException {
		this.http = http;
		store = new Store(baseUrl());
		pool = Executors.newCachedThreadPool(new ThreadFactory() {
			@Override
			public Thread newThread(Runnable r) {
				Thread t = new Thread(r, "standin");
				t.setDaemon(true);
				return t;
			}
		});
		ContentServer content = new ContentServer(store);
		route("api.picture-service.example", content);
		route("upload.picture-service.example", content);
		MessageActions.register(content);
		FeedActions.register(content);
		DiscoverActions.register(content);
		BuddyActions.register(content);
		MeActions.register(content);
		route("appserver.example", new UpdateRoute(store));
		route("support.example", new FeedbackRoute(store));
		PostActions.register(content);
		route("analytics.example", new AnalyticsServer(store));
		route("api.example/action.ashx", new ShopServer(store));
		LoginServer login = new LoginServer(store);
		route("login-api.example", login);
		route("api.login.example", login);
		route("api.example/account", login);
		route("pandahomeapi.sj.91.com", login);
	}

	/** Starts on 127.0.0.1 at port (0 = a free port). */
	public static StandInServer start(int port) throws IOException {
		HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		final StandInServer s = new StandInServer(http);
		http.setExecutor(s.pool);
		http.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				s.dispatch(ex);
			}
		});
		http.start();
		return s;
	}

	/** Registers a role for "host" or "host/firstSegment". */
	public void route(String key, Route r) {
		routes.put(key, r);
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + port();
	}

	public Store store() {
		return store;
	}

	/** Stops serving and deletes the stored files. */
	public void stop() {
		http.stop(0);
		pool.shutdownNow();
		File[] files = store.dir.listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			files[i].delete();
		}
		store.dir.delete();
	}

	static void log(String line) {
		System.out.println("[standin] " + line);
	}

	private void dispatch(HttpExchange ex) throws IOException {
		try {
			String raw = ex.getRequestURI().getPath();
			int slash = raw.indexOf('/', 1);
			String host = slash < 0 ? raw.substring(1) : raw.substring(1, slash);
			String path = slash < 0 ? "/" : raw.substring(slash);
			Call call = new Call(ex, host, path);
			if (host.equals("files")) {
				serveFile(call);
				return;
			}
			String[] seg = path.split("/");
			Route r = seg.length > 1 ? routes.get(host + "/" + seg[1]) : null;
			if (r == null) {
				r = routes.get(host);
			}
			if (r == null) {
				call.unknown();
			} else {
				r.handle(call);
			}
		} catch (Exception e) {
			log("error on " + ex.getRequestURI() + ": " + e);
			try {
				ex.sendResponseHeaders(500, -1);
			} catch (IOException ignored) {
				// the reply had already started
			}
		} finally {
			ex.close();
		}
	}

	private void serveFile(Call call) throws IOException {
		Store.Resource r = store.resource(call.path.substring(1));
		if (r == null || !r.file.isFile()) {
			call.unknown();
			return;
		}
		String n = r.name;
		Map<String, String> h = new HashMap<String, String>();
		h.put("Content-Type", n.endsWith(".png") ? "image/png" : n.endsWith(".zip") ? "application/zip"
				: n.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream");
		InputStream in = new FileInputStream(r.file);
		try {
			call.reply(200, h, Crypto.read(in));
		} finally {
			in.close();
		}
	}

	/** Usage: StandInServer [port] [--demo]; port defaults to 8080, --demo stores two users and three posts. */
	public static void main(String[] args) throws Exception {
		int port = 8080;
		boolean demo = false;
		for (String a : args) {
			if (a.equals("--demo")) {
				demo = true;
			} else {
				port = Integer.parseInt(a);
			}
		}
		StandInServer s = start(port);
		if (demo) {
			s.seedDemo();
		}
		System.out.println("Stand-in server at " + s.baseUrl());
	}

	/** Stores two users (one follows the other), three posts with tags in one topic, a comment, a like and the sticker shop's demo. */
	public void seedDemo() throws Exception {
		Store st = store();
		Store.User a = st.addUser("Alice", "13800000001", "123456");
		Store.User b = st.addUser("Bob", "13800000002", "123456");
		st.addFollow(a.uid, b.uid, Store.FOLLOW_USER);
		Store.Post p = st.addPost(b.uid, "Blue", png(new Color(0x3366CC)), "sky");
		st.addPost(a.uid, "Orange", png(new Color(0xCC6633)), "sunset");
		st.addPost(b.uid, "Green", png(new Color(0x339966)), "sky", "grass");
		st.addComment(a.uid, p.poid, "Nice", 0, 0);
		st.addLike(a.uid, p.poid);
		Store.Topic t = st.addTopic(b.uid, "Colours", "One colour a picture");
		for (Store.Post x : st.posts) {
			x.topicId = t.id;
		}
		ShopServer.of(st).seedDemo();
		for (Store.User u : st.users) {
			log("demo user uid=" + u.uid + " phone=" + u.phone + " password=" + u.password + " token=" + u.token);
		}
		log("demo topic id=" + t.id + " QR code text=po:2:" + t.id + ":0");
	}

	private static byte[] png(Color c) throws IOException {
		BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(c);
		g.fillRect(0, 0, 64, 48);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}
}
