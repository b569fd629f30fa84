/*
 * Sends a picture or a web page to a WeChat chat or to the timeline through one process-wide API
 * object built from the app's WX_APPID string. getInstance creates it lazily. shareImage and
 * shareWebPage each fill a media message and attach a small JPEG from thumb. send then wraps the
 * message in a request with a transaction string and the chosen scene.
 */
package com.vellano.picsns.util.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.b.b.f.SendMessage;
import com.tencent.b.b.h.a;
import com.tencent.b.b.h.e;
import com.vellano.picsns.R;

import java.io.ByteArrayOutputStream;

/** Shares a picture or a web page to a WeChat chat or to the moments timeline through the WeChat API. */
public final class WXShareManager {
	private static final int THUMB_SIZE = 120;
	private static WXShareManager instance;
	private final a api;

	private WXShareManager(Context context) {
		String appId = context.getString(R.string.WX_APPID);
		api = e.a(context, appId);
		api.a(appId);
	}

	public static synchronized WXShareManager getInstance(Context context) {
		if (instance == null) {
			// The application context is kept so the singleton does not hold on to the first
			// caller's activity.
			instance = new WXShareManager(context.getApplicationContext());
		}
		return instance;
	}

	public boolean shareImage(Context context, String localPath, boolean toMoments) {
		SendMessage.Media message = new SendMessage.Media();
		message.imagePath = localPath;
		message.thumbData = thumb(localPath);
		return send("img", message, toMoments);
	}

	public boolean shareWebPage(Context context, String title, String desc, String url, String localIconPath, boolean toMoments) {
		SendMessage.Media message = new SendMessage.Media();
		message.webpageUrl = url;
		message.title = title;
		message.description = desc;
		message.thumbData = thumb(localIconPath);
		return send("webpage", message, toMoments);
	}

	private boolean send(String type, SendMessage.Media message, boolean toMoments) {
		SendMessage req = new SendMessage();
		// The type prefix plus the current milliseconds makes each request's transaction string
		// distinct, for example "img" followed by the millis.
		req.transaction = type + System.currentTimeMillis();
		req.message = message;
		req.scene = toMoments ? SendMessage.SCENE_TIMELINE : SendMessage.SCENE_SESSION;
		return api.a(req);
	}

	/** The picture scaled into THUMB_SIZE square as JPEG, or null when it can't be read. */
	private static byte[] thumb(String path) {
		if (path == null) {
			return null;
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		opts.inJustDecodeBounds = false;
		// The bounds-only pass above fills outWidth and outHeight. A 3000x2000 picture gives 3000
		// / 120 = 25 here, so the real decode reads a much smaller bitmap. An unreadable file
		// leaves the sizes at -1, the sample falls back to 1, and the decode below returns null.
		opts.inSampleSize = Math.max(1, Math.max(opts.outWidth, opts.outHeight) / THUMB_SIZE);
		Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
		if (bitmap == null) {
			return null;
		}
		// The longer side is scaled to fit 120, never enlarged. A 200x150 bitmap gets 0.6 and
		// becomes 120x90, and each side stays at least 1 pixel.
		float scale = Math.min(1f, (float) THUMB_SIZE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
		Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
				Math.max(1, (int) (bitmap.getHeight() * scale)), true);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		small.compress(Bitmap.CompressFormat.JPEG, 85, out);
		return out.toByteArray();
	}
}
