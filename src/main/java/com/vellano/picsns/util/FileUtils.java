/*
 * Static file helpers built on plain streams. The copy helpers go through copy and close; moveFile
 * falls back to copyDirectory or copyFile and then deleteFile when a rename fails; download writes
 * an HTTP body to a file while posting progress notifications. The stream-based methods catch
 * every exception, print it and report failure through their return value instead of throwing.
 */
package com.vellano.picsns.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Base64;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.vellano.picsns.core.PicPaths;
import com.vellano.picsns.core.cache.update.UpdateChecker;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * File helpers: copy, move, delete, read as Base64 (the upload "data" field), write text, the
 * image cache path of a URL, the cache size text, the gallery scan and the APK download.
 */
public final class FileUtils {

	/**
	 * Reads the whole file into memory and returns it Base64-encoded with DEFAULT flags, which
	 * line-wraps the output; a missing or unreadable file gives null.
	 */
	public static String readFile(String path) {
		InputStream in = null;
		try {
			in = new FileInputStream(path);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			copy(in, out);
			return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			close(in);
		}
	}

	/**
	 * Returns the same Base64 text as readFile, not the raw contents.
	 */
	public static String readFileToString(String path) {
		return readFile(path);
	}

	public static boolean writeFile(String path, String text) {
		OutputStream out = null;
		try {
			File file = new File(path);
			// Missing parent folders are created before the stream opens; an existing file is
			// overwritten, and the text is written as UTF-8.
			file.getParentFile().mkdirs();
			out = new FileOutputStream(file);
			out.write(text.getBytes("UTF-8"));
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			close(out);
		}
	}

	public static boolean writeStringToFile(String path, String text) {
		return writeFile(path, text);
	}

	public static boolean copyFile(String src, String dst) {
		InputStream in = null;
		OutputStream out = null;
		try {
			File target = new File(dst);
			// A bare file name has no parent, so mkdirs is called only when there is one.
			if (target.getParentFile() != null) {
				target.getParentFile().mkdirs();
			}
			in = new FileInputStream(src);
			out = new FileOutputStream(target);
			copy(in, out);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			close(in);
			close(out);
		}
	}

	public static boolean copyDirectory(String src, String dst) {
		File[] files = new File(src).listFiles();
		new File(dst).mkdirs();
		// A source that is not a readable directory gives false, though dst is still created. The
		// &= keeps the result false once any nested copy fails, while the loop still copies the
		// rest.
		boolean ok = files != null;
		for (int i = 0; files != null && i < files.length; i++) {
			String target = dst + File.separator + files[i].getName();
			ok &= files[i].isDirectory() ? copyDirectory(files[i].getPath(), target)
					: copyFile(files[i].getPath(), target);
		}
		return ok;
	}

	public static void moveFile(String src, String dst) {
		// A rename is tried first. Only when it fails does the code copy, recursively for a
		// folder, and it deletes the source only if that copy fully succeeded, so a failed copy
		// leaves the source in place.
		if (!new File(src).renameTo(new File(dst))
				&& (new File(src).isDirectory() ? copyDirectory(src, dst) : copyFile(src, dst))) {
			deleteFile(src);
		}
	}

	public static void deleteFile(String path) {
		if (path != null) {
			deleteFile(new File(path));
		}
	}

	public static void deleteFile(File file) {
		// Depth first: children are deleted before the folder, because File.delete removes only
		// empty directories; the results are ignored.
		File[] children = file.listFiles();
		for (int i = 0; children != null && i < children.length; i++) {
			deleteFile(children[i]);
		}
		file.delete();
	}

	public static void deleteDirectory(String path) {
		deleteFile(path);
	}

	public static String getCachePath(Context context, String url) {
		// The ImageLoader disk cache file is used when that library is set up and holds the URL;
		// otherwise the path is CACHE_DIR plus the URL's hashCode, for example CACHE_DIR/-12 for a
		// hash of -12.
		File file = ImageLoader.getInstance().isInited() ? ImageLoader.getInstance().getDiskCache().get(url) : null;
		return file != null ? file.getAbsolutePath() : PicPaths.CACHE_DIR + File.separator + url.hashCode();
	}

	public static String getCachedFilePath(Context context, String url) {
		return getCachePath(context, url);
	}

	/** The app's cache folder. */
	public static String getCacheDir(Context context) {
		return context.getCacheDir().getAbsolutePath();
	}

	public static String getCacheSizeText(String[] dirs) {
		long size = 0;
		for (int i = 0; dirs != null && i < dirs.length; i++) {
			size += sizeOf(new File(dirs[i]));
		}
		// Units step by 1024 with two decimals: 500 bytes gives 500B, and 1536 bytes gives 1.50KB.
		if (size < 1024) {
			return size + "B";
		} else if (size < 1024 * 1024) {
			return String.format("%.2fKB", size / 1024f);
		} else if (size < 1024 * 1024 * 1024) {
			return String.format("%.2fMB", size / 1024f / 1024f);
		}
		return String.format("%.2fGB", size / 1024f / 1024f / 1024f);
	}

	private static long sizeOf(File file) {
		File[] children = file.listFiles();
		// listFiles is null for a plain file, so a file adds its length, while a directory adds
		// only the sum of its children.
		long size = children == null ? file.length() : 0;
		for (int i = 0; children != null && i < children.length; i++) {
			size += sizeOf(children[i]);
		}
		return size;
	}

	public static void notifyGallery(Context context, String dir, String name) {
		// Asks the media scanner to index dir/name so the file shows up in the gallery.
		context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(dir, name))));
	}

	public static void addToAlbum(Context context, String dir, String name) {
		notifyGallery(context, dir, name);
	}

	public static String saveBitmap(Bitmap bitmap, String dir, String fileName) {
		// The file name picks the format: names ending in .png are saved as PNG, and anything else
		// as JPEG.
		return BitmapUtils.saveBitmap(bitmap, dir + File.separator + fileName,
				fileName.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG);
	}

	public static boolean download(Context context, String url, String path, String appName) {
		InputStream in = null;
		OutputStream out = null;
		File file = new File(path);
		try {
			HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
			// Connect and read each time out after 8 seconds. total is -1 when the server sends no
			// length, and progress then stays 0.
			con.setConnectTimeout(8000);
			con.setReadTimeout(8000);
			int total = con.getContentLength();
			in = con.getInputStream();
			out = new FileOutputStream(file);
			byte[] buffer = new byte[4096];
			int count, done = 0, shown = 0;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
				done += count;
				int progress = total > 0 ? (int) (done * 100L / total) : 0;
				// Notifies only after a rise of at least 5 percent and below 100: reads at 3, 5
				// and 11 percent show 5 and then 11. The value 100 is sent once, after the loop.
				if (progress >= shown + 5 && progress < 100) {
					shown = progress;
					UpdateChecker.showDownloadNotification(context, appName, progress);
				}
			}
			UpdateChecker.showDownloadNotification(context, appName, 100);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			// A failed download removes the partial file and posts 101 to the notification.
			file.delete();
			UpdateChecker.showDownloadNotification(context, appName, 101);
			return false;
		} finally {
			close(in);
			close(out);
		}
	}

	/**
	 * Copies in 4 KB chunks until the end of the stream; it neither flushes nor closes, which
	 * callers do through close.
	 */
	private static void copy(InputStream in, OutputStream out) throws java.io.IOException {
		byte[] buffer = new byte[4096];
		int count;
		while ((count = in.read(buffer)) != -1) {
			out.write(buffer, 0, count);
		}
	}

	/**
	 * Close errors are swallowed so that a finally block can close several streams in turn.
	 */
	public static void close(java.io.Closeable c) {
		try {
			if (c != null) {
				c.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
