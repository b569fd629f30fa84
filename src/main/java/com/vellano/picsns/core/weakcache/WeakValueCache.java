package com.vellano.picsns.core.weakcache;

import java.util.HashMap;

/**
 * Shared cache of entries by key; an entry whose value is gone is dropped on the next get.
 */
public final class WeakValueCache {
	private static WeakValueCache instance;
	private final HashMap entries = new HashMap();

	public static synchronized WeakValueCache getInstance() {
		if (instance == null) {
			instance = new WeakValueCache();
		}
		return instance;
	}

	public synchronized CacheEntry get(String key) {
		CacheEntry entry = (CacheEntry) entries.get(key);
		if (entry != null && entry.isRecycled()) {
			entries.remove(key);
			entry = null;
		}
		return entry;
	}

	public synchronized void put(CacheEntry entry) {
		entries.put(entry.getKey(), entry);
	}
}
