/*
 * Wraps an SQLiteOpenHelper, which opens the database file on the first read or write and then
 * calls the subclass's create, upgrade or downgrade hook for the given version. Statement methods
 * catch errors and return false, and query returns null on failure; the caller must close any
 * cursor it gets.
 */
package com.vellano.picsns.core.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Base of the app's SQLite databases (in the app's database folder): subclasses create and
 * upgrade their tables; statements report success instead of throwing.
 */
public abstract class AbstractDataBase {
	private final SQLiteOpenHelper helper;

	public AbstractDataBase(Context context, String dbName, int version) {
		helper = new SQLiteOpenHelper(context, dbName, null, version) {
			public void onCreate(SQLiteDatabase db) {
				onDataBaseCreate(db);
			}

			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				onDataBaseUpgrade(db, oldVersion, newVersion);
			}

			public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				onDataBaseDowngrade(db, oldVersion, newVersion);
			}
		};
	}

	public abstract void onDataBaseCreate(SQLiteDatabase db);

	public abstract void onDataBaseUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

	public abstract void onDataBaseDowngrade(SQLiteDatabase db, int oldVersion, int newVersion);

	public boolean execSQL(String sql) {
		// An empty argument array, because SQLiteDatabase.execSQL rejects null bind arguments.
		return execSQL(sql, new Object[0]);
	}

	public boolean execSQL(String sql, Object[] args) {
		try {
			helper.getWritableDatabase().execSQL(sql, args);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public Cursor query(String sql) {
		return query(sql, null);
	}

	public Cursor query(String sql, String[] args) {
		try {
			// The returned Cursor is the caller's to close.
			return helper.getReadableDatabase().rawQuery(sql, args);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public boolean execBatchSQL(String[] sqls, boolean inTransaction) {
		// Opened outside the try, so a failure to open the database is thrown, not returned as
		// false.
		SQLiteDatabase db = helper.getWritableDatabase();
		if (inTransaction) {
			db.beginTransaction();
		}
		try {
			for (int i = 0; i < sqls.length; i++) {
				db.execSQL(sqls[i]);
			}
			// Without this mark, endTransaction rolls back every statement. Without a transaction,
			// the statements that ran before a failure stay applied. An empty array returns true.
			if (inTransaction) {
				db.setTransactionSuccessful();
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (inTransaction) {
				db.endTransaction();
			}
		}
	}

	public void close() {
		helper.close();
	}
}
