/*
 * Cache entry that holds a Bitmap through a WeakReference, so the garbage collector can reclaim
 * it; WeakValueCache drops the entry on its next get once isRecycled reports true.
 */
package com.vellano.picsns.core.weakcache.bitmap;

import android.graphics.Bitmap;

import com.vellano.picsns.core.weakcache.CacheEntry;
import com.vellano.picsns.util.BitmapUtils;

import java.lang.ref.WeakReference;

/**
 * A bitmap held weakly, so the cache does not keep it alive.
 */
public final class BitmapCacheEntry implements CacheEntry {
	private final String key;
	private final WeakReference bitmap;

	public BitmapCacheEntry(String key, Bitmap bitmap) {
		this.key = key;
		this.bitmap = new WeakReference(bitmap);
	}

	public String getKey() {
		return key;
	}

	public Object getValue() {
		// Null once the bitmap has been collected, so callers must check the result.
		return bitmap.get();
	}

	public boolean isRecycled() {
		return !BitmapUtils.isValid((Bitmap) bitmap.get());
	}
}
