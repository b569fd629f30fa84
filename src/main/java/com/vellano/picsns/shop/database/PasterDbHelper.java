/*
 * Opens paster.db at schema version 1 through SQLiteOpenHelper and, the first time the file is
 * created, builds the paster_recent_use table that RecentPasterStore writes and reads.
 */
package com.vellano.picsns.shop.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class PasterDbHelper extends SQLiteOpenHelper {
	public static final String TAG = PasterDbHelper.class.getSimpleName();

	public PasterDbHelper(Context context) {
		super(context, "paster.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Because of UNIQUE with ON CONFLICT REPLACE, inserting a paster_id that is already stored
		// replaces the old row, so each paster keeps only its latest update_time.
		String pasterRecentUseTable = "CREATE TABLE IF NOT EXISTS paster_recent_use " +
									  " (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
									  "paster_id TEXT NOT NULL," +
									  "update_time LONG NOT NULL," +
									  "UNIQUE (paster_id) ON CONFLICT REPLACE)";
		db.execSQL(pasterRecentUseTable);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Upgrades only log the two versions and leave the table as it is.
		Log.d(TAG, "onUpgrade() from " + oldVersion + " to " + newVersion);
	}
}
