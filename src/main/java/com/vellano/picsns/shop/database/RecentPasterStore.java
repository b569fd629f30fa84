/*
 * Records which pasters were used and returns their ids through one lazily created instance that
 * owns a PasterDbHelper. Each recordUse call inserts a row, and getRecentIds reads every row back
 * into a set. Both methods open the database themselves and close it in their finally blocks.
 */
package com.vellano.picsns.shop.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.HashSet;

/**
 *	数据存取类
 */
public final class RecentPasterStore {
	public PasterDbHelper dbHelper;

	private static RecentPasterStore instance;

	private RecentPasterStore(Context context) {
		dbHelper = new PasterDbHelper(context);
	}

	/**
	 * Only the context passed on the first call reaches the helper; contexts passed on later calls
	 * are ignored.
	 */
	public static RecentPasterStore getInstance(Context context) {
		if (instance == null) {
			instance = new RecentPasterStore(context);
		}
		return instance;
	}

	/**
	 *	记录贴纸使用情况 
	 */
	public final boolean recordUse(String pasterId) {
		// A null or empty id returns false without opening the database, and an insert that throws
		// is printed and also returns false.
		if (!TextUtils.isEmpty(pasterId)) {
			SQLiteDatabase database = null;
			try {
				database = dbHelper.getWritableDatabase();
				database.execSQL("insert into paster_recent_use (paster_id, update_time ) values (?, ?)",
						new Object[] { pasterId, System.currentTimeMillis() });
				return true;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (database != null) {
					database.close();
				}
			}
			return false;
		} else {
			return false;
		}
	}
	
	/**
	 *	获取最近使用的贴纸id集合
	 */
	public final HashSet getRecentIds() {
		SQLiteDatabase database = null;
		Cursor cursor = null;
		HashSet hashSet = new HashSet();
		try {
			database = dbHelper.getReadableDatabase();
			cursor = database.rawQuery(String.format("select * from paster_recent_use"), null);
			while (cursor.moveToNext()) {
				// Column 1 is paster_id, since column 0 is _id.
				hashSet.add(cursor.getString(1));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (database != null) {
				database.close();
			}
		}
		return hashSet;
	}
}
