package com.vellano.picsns.util;

import android.content.Context;

/**
 * Holds the newest release that the update check (core.cache.update.UpdateChecker) reported, for
 * the upgrade screen to read.
 */
public final class UpgradeManager {
	private static UpgradeManager instance;
	private int versionCode;
	private String versionName;
	private String description;
	private String downloadUrl;

	private UpgradeManager() {
	}

	public static synchronized UpgradeManager getInstance(Context context) {
		if (instance == null) {
			instance = new UpgradeManager();
		}
		return instance;
	}

	/** Forgets the last release before a new check. */
	public synchronized void prepare() {
		setRelease(0, null, null, null);
	}

	public synchronized void setRelease(int versionCode, String versionName, String downloadUrl, String description) {
		this.versionCode = versionCode;
		this.versionName = versionName;
		this.downloadUrl = downloadUrl;
		this.description = description;
	}

	public synchronized int getVersionCode() {
		return versionCode;
	}

	public synchronized String getVersionName() {
		return versionName;
	}

	public synchronized String getDescription() {
		return description;
	}

	public synchronized String getDownloadUrl() {
		return downloadUrl;
	}
}
