/*
 * Decodes image files at bounded sizes, composes bitmaps onto squares and watermarks, hands out
 * lazily loaded resource bitmaps, and writes bitmaps out as Base64 or files. toFramedSquare and
 * decodeThumbnail draw through one static Canvas and Rect set up in the static block, and each
 * holds the canvas lock while it retargets and draws, so the two never interleave. Resource
 * bitmaps sit behind WeakReference fields or the WeakValueCache and are decoded again once
 * collected. Decoding first reads only the bounds, then picks an integer sample size from the
 * larger side ratio.
 */
package com.vellano.picsns.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.util.Base64;

import com.vellano.picsns.R;
import com.vellano.picsns.core.weakcache.CacheEntry;
import com.vellano.picsns.core.weakcache.WeakValueCache;
import com.vellano.picsns.core.weakcache.bitmap.BitmapCacheEntry;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

public final class BitmapUtils {
	
	/**
	 * Weak handle to the transparent_square overlay drawn by toFramedSquare; it is created on
	 * first use.
	 */
	private static WeakReference placeholderRef;
	
	static {
		// Shared drawing target: every user swaps its bitmap and rewrites dstRect, so all drawing
		// through it must hold the canvas lock.
		canvas = new Canvas();
		BitmapUtils.canvas.setDrawFilter(new PaintFlagsDrawFilter(4, 2));
		dstRect = new Rect();
	}
	
	/**
	 * Returns a new width-by-width ARGB_8888 bitmap with the source stretched to fill it, whatever
	 * its aspect ratio, and the overlay drawn over the same rect; a null source gives null, and
	 * context is used only to load the overlay.
	 */
	public static Bitmap toFramedSquare(Context context, int width, Bitmap bitmap) {
		if(bitmap == null) {
			return null;
		}
		Bitmap result;
		// The lock is needed because decodeThumbnail retargets the same canvas and rect.
		synchronized (canvas) {
			result = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
			canvas.setBitmap(result);
			dstRect.left = 0;
			dstRect.top = 0;
			dstRect.right = width;
			dstRect.bottom = width;
			canvas.drawBitmap(bitmap, null, dstRect, PaintFactory.getDitherPaint());
			// The overlay drawable is cached weakly and reloaded once it has been collected.
			if(placeholderRef == null) {
				placeholderRef = new WeakReference(BitmapFactory.decodeResource(context.getResources(), R.drawable.transparent_square));
			}
			Bitmap bm = (Bitmap)placeholderRef.get();
			if(bm == null) {
				placeholderRef.clear();
				placeholderRef = null;
				placeholderRef = new WeakReference(BitmapFactory.decodeResource(context.getResources(), R.drawable.transparent_square));
			}
			bm = (Bitmap)placeholderRef.get();
			canvas.drawBitmap(bm, null, dstRect, PaintFactory.getMaskPaint());
		}
		return result;
	}
	
	private static WeakReference defaultAvatarRef;
	
	/**
	 * Every caller gets the same decoded Bitmap for as long as the weak reference holds it, so
	 * recycling it would hand a recycled bitmap to later callers.
	 */
	public static Bitmap getDefaultAvatar(Context context) {
		if(defaultAvatarRef == null) {
			defaultAvatarRef = new WeakReference(BitmapFactory.decodeResource(context.getResources(), R.drawable.default_avatar));
		}
		Bitmap bm = (Bitmap)defaultAvatarRef.get();
		if(bm == null) {
			defaultAvatarRef.clear();
			defaultAvatarRef = null;
			defaultAvatarRef = new WeakReference(BitmapFactory.decodeResource(context.getResources(), R.drawable.default_avatar));
		}
		bm = (Bitmap)defaultAvatarRef.get();
		return bm;
	}
	
	private static WeakReference defaultCoverRef;
	
	/**
	 * Same lazy weak loading as getDefaultAvatar, for the default_cover drawable.
	 */
	public static Bitmap getDefaultCover(Context context) {
		if(defaultCoverRef == null) {
			defaultCoverRef = new WeakReference(BitmapFactory.decodeResource(context.getResources(), R.drawable.default_cover));
		}
		Bitmap bm = (Bitmap)defaultCoverRef.get();
		if(bm == null) {
			defaultCoverRef.clear();
			defaultCoverRef = null;
			defaultCoverRef = new WeakReference(BitmapFactory.decodeResource(context.getResources(), R.drawable.default_cover));
		}
		bm = (Bitmap)defaultCoverRef.get();
		return bm;
	}
	
	/**
	 * Returns null if the file is missing; otherwise it decodes with a sample size of
	 * ceil(max(outWidth/width, outHeight/height)), at least 1, e.g. 4000x3000 into 1080x1080 gives
	 * ratios 3.70 and 2.78, so 4.
	 */
	public static Bitmap decodeSampled(int width, int height, String localPath) {
		File image = new File(localPath);
		Bitmap result = null;
		if(image.exists()) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			// With inJustDecodeBounds set, this call only fills outWidth and outHeight and
			// allocates no pixels.
			BitmapFactory.decodeFile(localPath, options);
			float widthScale = ((float)options.outWidth * 1.0F) / width;
			float heightScale = ((float)options.outHeight * 1.0F) / height;
			float inSampleSize = widthScale > heightScale ? widthScale : heightScale;
			// A ratio below 1 means the image already fits, so it is decoded at full size.
			if(inSampleSize < 1.0F) {
				inSampleSize = 1.0F;
			}
			options.inJustDecodeBounds = false;
			options.inSampleSize = (int) Math.ceil(inSampleSize);
			result = BitmapFactory.decodeFile(localPath, options);
		}
		return result;
	}
	
	/**
	 * Same two-pass sampling as decodeSampled against a 640x640 box; if the decoded result still
	 * has a side of at least 640 it is stretched onto a 640x640 bitmap, e.g. a 640x480 file
	 * samples at 1 and comes back squared to 640x640.
	 */
	public static Bitmap decodeThumbnail(String localPath) {
		File image = new File(localPath);
		Bitmap result = null;
		if(image.exists()) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(localPath, options);
			float widthScale = ((float)options.outWidth * 1.0F) / 640.0F;
			float heightScale = ((float)options.outHeight * 1.0F) / 640.0F;
			float inSampleSize = widthScale > heightScale ? widthScale : heightScale;
			if(inSampleSize < 1.0F) {
				inSampleSize = 1.0F;
			}
			options.inJustDecodeBounds = false;
			options.inSampleSize = (int) Math.ceil(inSampleSize);
			result = BitmapFactory.decodeFile(localPath, options);
			if(result != null && (result.getWidth() >= 640 || result.getHeight() >= 640)) {
				synchronized (canvas) {
					Canvas canvas = BitmapUtils.canvas;
					// The square copy keeps the decoded bitmap's config.
					Bitmap bitmap = Bitmap.createBitmap(640, 640, result.getConfig());
					canvas.setBitmap(bitmap);
					BitmapUtils.dstRect.left = 0;
					BitmapUtils.dstRect.top = 0;
					BitmapUtils.dstRect.right = 640;
					BitmapUtils.dstRect.bottom = 640;
					canvas.drawBitmap(result, null, BitmapUtils.dstRect, PaintFactory.getDitherPaint());
					// The decoded bitmap is recycled after drawing because only the square copy is
					// returned.
					result.recycle();
					result = bitmap;
				}
			}
		}
		return result;
	}
	
	public static Bitmap decodeScreen(String localPath) {
		return decodeSampled(1080, 1080, localPath);
	}
	
	/**
	 * Compresses to JPEG at quality 100 and Base64-encodes the bytes; any exception, including a
	 * null bitmap, is logged and leaves the empty string as the result.
	 */
	public static String encodeBase64(Bitmap bitmap) {
		ByteArrayOutputStream baos = null;
		String result = "";
		try {
			baos = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			byte[] bytes = baos.toByteArray();
			if(bytes == null)
				return null;
			result = Base64.encodeToString(bytes, 0);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(baos != null)
				try {
					baos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
		return result;
	}
	
	/**
	 * Reads only the bounds and formats them as width, "X", height, e.g. "1920X1080"; a missing
	 * file gives "0X0".
	 */
	public static String getImageSize(String localPath) {
		File file = new File(localPath);
		String sizeInfo;
		if(!file.exists()) {
			sizeInfo = "0X0";
		} else {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(localPath, options);
			sizeInfo = new StringBuilder().append(options.outWidth).append("X").append(options.outHeight).toString();
		}
		return sizeInfo;
	}
	
	/**
	 * A copy of source with mark in its bottom right corner (an eighth of its width) and text, in
	 * white, to the mark's left. Source and mark stay as they are.
	 */
	public static Bitmap addWatermark(Bitmap source, Bitmap mark, String text, Context context) {
		// A mutable ARGB_8888 copy is needed because a Canvas can only draw into a mutable bitmap.
		Bitmap result = source.copy(Bitmap.Config.ARGB_8888, true);
		Canvas target = new Canvas(result);
		int margin = ScreenUtil.dp2px(context, 8);
		// The mark is a square of an eighth of the width, e.g. 100px on an 800px image, inset by
		// the margin from the right and bottom edges; the floor of 1 keeps it non-empty on tiny
		// images.
		int side = Math.max(1, result.getWidth() / 8);
		Rect markRect = new Rect(result.getWidth() - margin - side, result.getHeight() - margin - side,
				result.getWidth() - margin, result.getHeight() - margin);
		if (isValid(mark)) {
			target.drawBitmap(mark, null, markRect, PaintFactory.getDitherPaint());
		}
		if (text != null && text.length() > 0) {
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setColor(Color.WHITE);
			// Text is half the mark's side, right-aligned one margin left of the mark, with its
			// baseline a quarter side above the mark's bottom.
			paint.setTextSize(side / 2f);
			paint.setTextAlign(Paint.Align.RIGHT);
			paint.setShadowLayer(2, 1, 1, Color.BLACK);
			target.drawText(text, markRect.left - margin, markRect.bottom - side / 4f, paint);
		}
		return result;
	}

	/**
	 * Null and already recycled bitmaps are ignored.
	 */
	public static void recycleIfValid(Bitmap bitmap) {
		if(isValid(bitmap)) {
			bitmap.recycle();
		}
	}
	
	public static boolean isValid(Bitmap bitmap) {
		return bitmap != null && !bitmap.isRecycled();
	}
	
	/**
	 * Returns targetPath once written, the empty string when the file already exists, and null
	 * when creating or writing fails; quality is always 100.
	 */
	public static String saveBitmap(Bitmap bitmap, String targetPath, Bitmap.CompressFormat format) {
		boolean success = false;
		File target = new File(targetPath);
		if(target.exists()) {
			// An existing file is left untouched and reported with an empty path.
			targetPath = "";
			success = true;
		} else {
			FileOutputStream fos = null;
			try {
				// Parent directories are created first so that createNewFile and the stream can
				// open a file in a new directory.
				if(!target.getParentFile().exists())
					target.getParentFile().mkdirs();
				if(!target.exists()) {
					target.createNewFile();
					target = new File(targetPath);
				}
				fos = new FileOutputStream(target);
				bitmap.compress(format, 100, fos);
				fos.flush();
				fos.close();
				success = true;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				success = false;
			} catch (IOException e) {
				e.printStackTrace();
				success = false;
			} finally {
				if(fos != null)
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
			}
		}
		if(success) {
			return targetPath;
		} else {
			return null;
		}
	}
	
	public static String saveAsJpeg(Bitmap bitmap, String targetPath) {
		return saveBitmap(bitmap, targetPath, Bitmap.CompressFormat.JPEG);
	}
	
	/**
	 * Registers the file with the album through FileUtils even when the save returned null or the
	 * empty string.
	 */
	public static String saveToAlbum(Context context, Bitmap bitmap, String albumDir, String targetName){
		String filepath = saveAsJpeg(bitmap, albumDir + File.separator + targetName);
		FileUtils.addToAlbum(context, albumDir, targetName);
		return filepath;
	}
	
	/**
	 * Keys the WeakValueCache by the resource id as a string and decodes and stores the bitmap on
	 * a miss; a resource that decodes to null returns null and is not cached.
	 */
	public static Bitmap getCachedBitmap(Context context, int resId) {
		String key = String.valueOf(resId);
		CacheEntry entry = WeakValueCache.getInstance().get(key);
		if(entry == null) {
			Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
			if(bitmap == null) {
				return null;
			}
			entry = new BitmapCacheEntry(key, bitmap);
			WeakValueCache.getInstance().put(entry);
		}
		return (Bitmap)entry.getValue();
	}
	
	/**
	 * Assigned in the static block; declared here with dstRect, which holds the destination bounds
	 * of the current draw.
	 */
	private static Canvas canvas;
	private static Rect dstRect;
}
