/*
 * Reads and writes the watermark setting in the app's default SharedPreferences. Each getInstance
 * call builds a new object over the application context, so no Activity is held.
 */
package com.vellano.picsns.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The account's own settings, kept in the app's default preferences.
 */
public final class AccountUtil {
	private static final String KEY_WATERMARK = "watermark_enabled";
	private final SharedPreferences prefs;

	private AccountUtil(Context context) {
		prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
	}

	public static AccountUtil getInstance(Context context) {
		return new AccountUtil(context);
	}

	public boolean isWatermarkEnabled() {
		// False when the setting was never saved.
		return prefs.getBoolean(KEY_WATERMARK, false);
	}

	public void setWatermarkEnabled(boolean enabled) {
		// commit writes to disk synchronously on the calling thread.
		prefs.edit().putBoolean(KEY_WATERMARK, enabled).commit();
	}
}
