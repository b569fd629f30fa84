// Stand-in for the app's servers (not the real service): the sticker shop (/action.ashx/wallpaperaction/{code}) as PandaHomeWorker sends and parses it.
package standin;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import javax.imageio.ImageIO;

/**
 * Categories (ParentId 0 = a shop tab, else a group of that tab) and their stickers, each with a real icon
 * (SVG or PNG), an example PNG and a PNG to download, all served under /files/. The requests carry no session,
 * so favourites are kept per device (CUID header, else IMEI). Reply: ResultCode header (0 ok) and JSON body.
 */
public final class ShopServer implements StandInServer.Route {
	public static final class Category {
		public long id, parentId;
		public String name, iconUrl;
		public boolean isNew;
	}

	public static final class Sticker {
		public long id, cateId, time;
		public String name, author, iconUrl, exampleUrl, downloadUrl;
		public boolean isNew;
	}

	private static final Map<Store, ShopServer> BY_STORE = new WeakHashMap<Store, ShopServer>();
	private final Store store;
	public final List<Category> categories = new ArrayList<Category>();
	public final List<Sticker> stickers = new ArrayList<Sticker>();
	public final Map<String, Set<Long>> favourites = new HashMap<String, Set<Long>>();

	ShopServer(Store store) {
		this.store = store;
		synchronized (BY_STORE) {
			BY_STORE.put(store, this);
		}
	}

	/** The shop that serves beside this store. */
	public static ShopServer of(Store store) {
		synchronized (BY_STORE) {
			return BY_STORE.get(store);
		}
	}

	public synchronized Category addCategory(long parentId, String name, boolean isNew) throws Exception {
		Category c = new Category();
		c.id = store.id();
		c.parentId = parentId;
		c.name = name;
		c.isNew = isNew;
		c.iconUrl = store.saveFile(0, 64, "svg", svg(c.id)).url;
		categories.add(c);
		return c;
	}

	/** A sticker with a generated icon (SVG when svg, else PNG), example and download files. */
	public synchronized Sticker addSticker(long cateId, String name, boolean svg, boolean isNew) throws Exception {
		Sticker s = new Sticker();
		s.id = store.id();
		s.time = store.now();
		s.cateId = cateId;
		s.name = name;
		s.author = "standin";
		s.isNew = isNew;
		s.iconUrl = store.saveFile(0, 64, svg ? "svg" : "png", svg ? svg(s.id) : png(s.id, 48)).url;
		s.exampleUrl = store.saveFile(0, 64, "png", png(s.id, 96)).url;
		s.downloadUrl = store.saveFile(0, 64, "png", png(s.id, 128)).url;
		stickers.add(s);
		return s;
	}

	public synchronized Set<Long> favouritesOf(String device) {
		Set<Long> f = favourites.get(device);
		if (f == null) {
			f = new HashSet<Long>();
			favourites.put(device, f);
		}
		return f;
	}

	/** Two tabs with two groups each, eight stickers in all, for a run by hand. */
	public void seedDemo() throws Exception {
		String[][] tabs = { { "表情", "笑脸", "心情" }, { "装饰", "花边", "星星" } };
		for (String[] t : tabs) {
			Category top = addCategory(0, t[0], false);
			for (int i = 1; i < t.length; i++) {
				Category g = addCategory(top.id, t[i], i == 1);
				addSticker(g.id, t[i] + "1", true, true);
				addSticker(g.id, t[i] + "2", false, false);
			}
		}
	}

	@Override
	public void handle(StandInServer.Call c) throws Exception {
		String prefix = "/action.ashx/wallpaperaction/";
		if (!c.path.startsWith(prefix) || !c.path.substring(prefix.length()).matches("\\d+")) {
			c.unknown();
			return;
		}
		int code = Integer.parseInt(c.path.substring(prefix.length()));
		String text = new String(Crypto.gunzipIfGzip(c.body), "UTF-8").trim();
		@SuppressWarnings("unchecked")
		Map<String, Object> p = text.isEmpty() ? new LinkedHashMap<String, Object>() : (Map<String, Object>) Json.parse(text);
		String device = c.header("CUID").isEmpty() ? c.header("IMEI") : c.header("CUID");
		Object out;
		int result = 0;
		String message = "";
		synchronized (this) {
			try {
				out = serve(code, p, favouritesOf(device));
			} catch (ContentServer.Fail f) {
				out = null;
				result = f.code;
				message = f.getMessage();
			}
		}
		ContentServer.reply(c, out, result, message);
	}

	private Object serve(int code, Map<String, Object> p, Set<Long> fav) throws Exception {
		Map<String, Object> r = new LinkedHashMap<String, Object>();
		List<Object> out = new ArrayList<Object>();
		switch (code) {
		case 7044: // the newest stickers of all categories, paged as 7022
		case 7022:
			List<Sticker> found = new ArrayList<Sticker>();
			long cate = ContentServer.num(p.get("CataId"), 0);
			String name = ContentServer.str(p.get("Name")).trim();
			for (Sticker s : newestFirst()) {
				if ((cate == 0 || s.cateId == cate || parentOf(s.cateId) == cate)
						&& (name.isEmpty() || s.name.contains(name))) {
					found.add(s);
				}
			}
			int size = (int) Math.max(1, ContentServer.num(p.get("PageSize"), 20));
			int from = (int) (Math.max(1, ContentServer.num(p.get("PageIndex"), 1)) - 1) * size;
			for (int i = from; i < found.size() && i < from + size; i++) {
				out.add(item(found.get(i)));
			}
			r.put("RecordCount", found.size());
			r.put("DiyItemList", out);
			return r;
		case 7024:
		case 7031:
			long parent = ContentServer.num(p.get("ParentId"), 0);
			for (Category c : categories) {
				if (code == 7031 || c.parentId == parent) {
					Map<String, Object> j = new LinkedHashMap<String, Object>();
					j.put("CataId", c.id);
					j.put("ParentId", c.parentId);
					j.put("IconUrl", c.iconUrl);
					j.put("CataName", c.name);
					j.put("IsNew", c.isNew ? 1 : 0);
					j.put("HasFav", hasFav(c.id, fav) ? 1 : 0);
					out.add(j);
				}
			}
			r.put("RecordCount", out.size());
			r.put("List", out);
			return r;
		case 7029:
			List<Sticker> hot = newestFirst();
			Collections.sort(hot, new Comparator<Sticker>() {
				@Override
				public int compare(Sticker a, Sticker b) {
					return fans(b.id) - fans(a.id);
				}
			});
			for (int i = 0; i < hot.size() && i < ContentServer.num(p.get("Amount"), 20); i++) {
				out.add(item(hot.get(i)));
			}
			r.put("List", out);
			return r;
		case 7023:
			r.put("IconUrl", sticker(p).exampleUrl);
			return r;
		case 7026:
			fav.add(sticker(p).id);
			return null;
		case 7027:
			fav.remove(sticker(p).id);
			return null;
		default:
			return ContentServer.UNKNOWN;
		}
	}

	private Sticker sticker(Map<String, Object> p) throws ContentServer.Fail {
		long id = ContentServer.num(p.get("ResId"), -1);
		for (Sticker s : stickers) {
			if (s.id == id) {
				return s;
			}
		}
		throw new ContentServer.Fail(1, "贴纸不存在");
	}

	private long parentOf(long cateId) {
		for (Category c : categories) {
			if (c.id == cateId) {
				return c.parentId;
			}
		}
		return -1;
	}

	private boolean hasFav(long cateId, Set<Long> fav) {
		for (Sticker s : stickers) {
			if (fav.contains(s.id) && (s.cateId == cateId || parentOf(s.cateId) == cateId)) {
				return true;
			}
		}
		return false;
	}

	private int fans(long id) {
		int n = 0;
		for (Set<Long> f : favourites.values()) {
			n += f.contains(id) ? 1 : 0;
		}
		return n;
	}

	private List<Sticker> newestFirst() {
		List<Sticker> l = new ArrayList<Sticker>(stickers);
		Collections.sort(l, new Comparator<Sticker>() {
			@Override
			public int compare(Sticker a, Sticker b) {
				return Long.compare(b.time, a.time);
			}
		});
		return l;
	}

	private static Map<String, Object> item(Sticker s) {
		Map<String, Object> j = new LinkedHashMap<String, Object>();
		j.put("ItemId", s.id);
		j.put("ItemName", s.name);
		j.put("IconUrl", s.iconUrl);
		j.put("DownloadUrl", s.downloadUrl);
		j.put("Author", s.author);
		j.put("IsNew", s.isNew ? 1 : 0);
		return j;
	}

	private static Color colour(long id) {
		return Color.getHSBColor((id * 0.137f) % 1f, 0.6f, 0.85f);
	}

	private static byte[] svg(long id) throws Exception {
		return String.format("<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"64\" height=\"64\" viewBox=\"0 0 64 64\">"
				+ "<circle cx=\"32\" cy=\"32\" r=\"28\" fill=\"#%06x\"/></svg>", colour(id).getRGB() & 0xFFFFFF).getBytes("UTF-8");
	}

	private static byte[] png(long id, int side) throws Exception {
		BufferedImage img = new BufferedImage(side, side, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = img.createGraphics();
		g.setColor(colour(id));
		g.fillOval(0, 0, side, side);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}
}
