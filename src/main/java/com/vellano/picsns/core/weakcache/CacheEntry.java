package com.vellano.picsns.core.weakcache;

/**
 * An entry of WeakValueCache: its key, its value, and whether the value is gone.
 */
public interface CacheEntry {
	String getKey();

	Object getValue();

	boolean isRecycled();
}
