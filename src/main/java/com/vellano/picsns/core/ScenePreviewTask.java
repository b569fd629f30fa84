/*
 * Runs on a worker thread and loads a work's scene. If RULE_DIR/<id>/scene.json is missing, it
 * downloads the package from the work's description URL to <id>.zip, unzips it, and deletes the
 * directory again if either step fails. The parsed items are cached on the work and posted to the
 * handler's thread, which fills the PoPreviewView only if the loader still maps that work to this
 * view. The shared lock runs loads one at a time.
 */
package com.vellano.picsns.core;

import android.os.Handler;

import com.vellano.picsns.core.cache.FileDownloader;
import com.vellano.picsns.core.view.BaseStickerItem;
import com.vellano.picsns.core.view.CanvasItem;
import com.vellano.picsns.core.view.EmptyCanvasItem;
import com.vellano.picsns.core.view.PoPreviewView;
import com.vellano.picsns.model.Photo;
import com.vellano.picsns.util.FileUtils;
import com.vellano.picsns.util.SceneParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Loads a work's scene (its rule package, fetched and unzipped into RULE_DIR/<id> when missing)
 * on a worker thread, then draws it into the PoPreviewView still showing that work.
 */
public class ScenePreviewTask implements Runnable {
	protected final Handler handler;
	protected final Photo scene;
	protected final PoPreviewView photo;
	protected final ReentrantLock lock;

	public ScenePreviewTask(Handler handler, Photo scene, PoPreviewView photo, ReentrantLock lock) {
		this.handler = handler;
		this.scene = scene;
		this.photo = photo;
		this.lock = lock;
	}

	protected ArrayList loadScenes() {
		File dir = new File(PicPaths.RULE_DIR, String.valueOf(scene.getId()));
		File json = new File(dir, "scene.json");
		// Only a missing scene.json triggers a download, so an unpacked package is reused.
		if (!json.exists()) {
			String zip = dir.getPath() + ".zip";
			if (FileDownloader.downloadFile(scene.getDescription(), zip) == null || !unzip(zip, dir)) {
				FileUtils.deleteFile(dir);
			}
			// The zip is deleted whether unzipping succeeded or not.
			FileUtils.deleteFile(zip);
		}
		// Null when scene.json is still absent, for example when the download failed or the
		// package lacked it.
		return json.exists() ? SceneParser.loadFromFile(photo.getContext(), json, scene) : null;
	}

	private static boolean unzip(String zip, File dir) {
		ZipInputStream in = null;
		try {
			dir.mkdirs();
			in = new ZipInputStream(new FileInputStream(zip));
			byte[] buffer = new byte[4096];
			ZipEntry entry;
			while ((entry = in.getNextEntry()) != null) {
				if (entry.isDirectory()) {
					continue;
				}
				// Every file lands directly in dir under the last part of its entry name, so
				// nested paths are flattened, and two entries with the same name overwrite each
				// other.
				OutputStream out = new FileOutputStream(new File(dir, new File(entry.getName()).getName()));
				try {
					int count;
					// The stream returns -1 at the end of the current entry, so this copies just
					// one file.
					while ((count = in.read(buffer)) != -1) {
						out.write(buffer, 0, count);
					}
				} finally {
					out.close();
				}
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void run() {
		// Held only while loading; the posted drawing runs later without it, and a null result
		// still releases it in finally.
		lock.lock();
		try {
			final ArrayList items = loadScenes();
			if (items == null) {
				return;
			}
			scene.addCachedTags(items);
			handler.post(new Runnable() {
				public void run() {
					ImageLoader loader = ImageLoader.getInstance();
					try {
						// The items are applied only while the view still has the id that the
						// loader recorded for this work.
						if (loader.getViewId(scene) == photo.getId()) {
							populateView(items, scene, photo);
						}
					} catch (NullPointerException e) {
						// the view was bound to another work meanwhile
					}
					// The work's mapping is removed whether or not the view was filled.
					loader.removeView(scene);
				}
			});
		} finally {
			lock.unlock();
		}
	}

	public static void populateView(ArrayList items, Photo feed, PoPreviewView view) {
		// Existing items are cleared first, so repeated calls do not pile up.
		view.clearItems();
		for (int i = 0; i < items.size(); i++) {
			CanvasItem item = (CanvasItem) items.get(i);
			if (item instanceof EmptyCanvasItem) {
				String key = ((BaseStickerItem) item).key;
				// A work with id -100 takes its image from a file under its local share URL
				// directory; any other work loads the placeholder item's key.
				view.loadImage(feed.getId() == -100 ? "file://" + feed.getShareUrl() + "/src_filter.a" : key);
			}
			view.addItem(item);
		}
	}
}
