/*
 * Chooses where the analytics database lives: a file under external storage when that option is on
 * and storage is mounted, otherwise the context-based database.
 */
package com.nd.analytics;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public final class SchemaManager {
	public AnalyticsDatabase database;
	
	/**
	 * Initialized false and never changed here, so the constructor always takes the context
	 * branch.
	 */
	private boolean useExternalStorage = false;
	
	public SchemaManager(Context context) {
		String state = Environment.getExternalStorageState();
		if (useExternalStorage && Environment.MEDIA_MOUNTED.equals(state)) {
			File dir = Environment.getExternalStorageDirectory();
			
			database = new AnalyticsDatabase(dir.getAbsolutePath() + "/ndcommplatform/91analytics_v2.db");
		} else {
			database = new AnalyticsDatabase(context);
		}
	}
}
