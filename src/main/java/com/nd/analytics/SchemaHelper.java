/*
 * Opens the analytics database as version 2 under the app's database storage and creates the same
 * five tables as AnalyticsDatabase. An upgrade from an older version drops every table and
 * recreates it, so locally queued data is discarded. AnalyticsDatabase wraps this helper for
 * context-based opens, so the two sets of statements must change together.
 */
package com.nd.analytics;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class SchemaHelper extends SQLiteOpenHelper {
	SchemaHelper(Context context) {
		// Raising this version makes the framework call onUpgrade on existing databases, which
		// wipes all stored analytics rows.
		super(context, "91analytics_v2.db", null, 2);
	}

	/**
	 * 创建时，初始化表结构
	 */
	@Override
	public final void onCreate(SQLiteDatabase db) {
		// Crash rows; log and millis are required.
		db.execSQL("CREATE TABLE tab_error (" +
	    		"_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
	    		"log TEXT NOT NULL, " +
	    		"millis INTEGER NOT NULL, " +
	    		"versionname TEXT" +
	    		")");
		// Event rows; id, module, millis and session are required, while the remaining columns may
		// be null.
		db.execSQL("CREATE TABLE tab_event (" +
	    		"_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
	    		"id INTEGER NOT NULL, " +
	    		"module INTEGER NOT NULL, " +
	    		"uid TEXT, " +
	    		"netmode INTEGER, " +
	    		"millis INTEGER NOT NULL, " +
	    		"session INTEGER NOT NULL, " +
	    		"label TEXT, " +
	    		"params TEXT, " +
	    		"extentdata TEXT" +
	    		")");
		// Accumulated event rows; all columns but label are required.
		db.execSQL("CREATE TABLE tab_eventacc (" +
				"_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
				"id INTEGER NOT NULL, " +
				"module INTEGER NOT NULL, " +
				"label TEXT, " +
				"millis INTEGER NOT NULL, " +
				"daymillis INTEGER NOT NULL, " +
				"acc INTEGER NOT NULL" +
				")");
		// Session rows; begin, end and record times are required.
		db.execSQL("CREATE TABLE tab_session (" +
				"_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
				"begintime INTEGER NOT NULL, " +
				"endtime INTEGER NOT NULL," +
	    		"millis INTEGER NOT NULL," +
	    		"uid TEXT" +
				")");
		// Login rows; only millis is required.
		db.execSQL("CREATE TABLE tab_login (" +
				"_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
				"millis INTEGER NOT NULL, " +
				"uid TEXT," +
				"netmode INTEGER" +
				")");
	}

	/**
	 * 版本升级时，删除表和全部数据，重新创建表结构
	 */
	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// IF EXISTS keeps the upgrade working when a table is absent. The same drop-and-recreate
		// runs whatever the old and new version numbers are.
		db.execSQL("DROP TABLE IF EXISTS tab_error");
		db.execSQL("DROP TABLE IF EXISTS tab_event");
		db.execSQL("DROP TABLE IF EXISTS tab_eventacc");
		db.execSQL("DROP TABLE IF EXISTS tab_session");
		db.execSQL("DROP TABLE IF EXISTS tab_login");
		
		db.execSQL("CREATE TABLE tab_error (" +
	    		"_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
	    		"log TEXT NOT NULL, " +
	    		"millis INTEGER NOT NULL, " +
	    		"versionname TEXT" +
	    		")");
		db.execSQL("CREATE TABLE tab_event (" +
	    		"_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
	    		"id INTEGER NOT NULL, " +
	    		"module INTEGER NOT NULL, " +
	    		"uid TEXT, " +
	    		"netmode INTEGER, " +
	    		"millis INTEGER NOT NULL, " +
	    		"session INTEGER NOT NULL, " +
	    		"label TEXT, " +
	    		"params TEXT, " +
	    		"extentdata TEXT" +
	    		")");
		db.execSQL("CREATE TABLE tab_eventacc (" +
				"_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
				"id INTEGER NOT NULL, " +
				"module INTEGER NOT NULL, " +
				"label TEXT, " +
				"millis INTEGER NOT NULL, " +
				"daymillis INTEGER NOT NULL, " +
				"acc INTEGER NOT NULL" +
				")");
		db.execSQL("CREATE TABLE tab_session (" +
				"_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
				"begintime INTEGER NOT NULL, " +
				"endtime INTEGER NOT NULL," +
	    		"millis INTEGER NOT NULL," +
	    		"uid TEXT" +
				")");
		db.execSQL("CREATE TABLE tab_login (" +
				"_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
				"millis INTEGER NOT NULL, " +
				"uid TEXT," +
				"netmode INTEGER" +
				")");
	}
}
