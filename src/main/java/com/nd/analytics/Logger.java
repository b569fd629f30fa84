/*
 * Turns on debug logging only when external storage is mounted and a marker file, named from the
 * current day, exists at its root.
 */
package com.nd.analytics;

import android.os.Environment;
import android.util.Log;

import java.io.File;

public final class Logger {
	private static boolean debugEnabled = false;
	
	public static void detectDebugMode() {
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			long millis = System.currentTimeMillis();
			// Rounds down to the start of the current UTC day, then removes every zero digit to
			// form the file name, so day 10 (864000000) gives 864.
			long dayMillis = millis - millis % (1000 * 60 * 60 * 24);
			String flag = String.valueOf(dayMillis).replace("0", "");
			File f = new File(Environment.getExternalStorageDirectory(), flag);
			if (f.exists()) {
				debugEnabled = true;
			}
		}
	}
	
	public static void debug(String tagName, String message) {
		if (debugEnabled) Log.d(tagName, message == null ? "" : message);
	}
}
