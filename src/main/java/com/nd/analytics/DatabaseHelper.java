/*
 * Provides one database handle in either of two modes: it delegates to a given SQLiteOpenHelper,
 * or it opens a file by path and runs the subclass's onCreate or onUpgrade itself. In path mode
 * the last opened handle is cached and shared by both getters. Both getters synchronize on the
 * instance, so only one thread at a time swaps the cache. The read-only fallback is taken only
 * when the writable attempt throws an SQLiteException.
 */
package com.nd.analytics;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public abstract class DatabaseHelper {

    private static final String TAG = DatabaseHelper.class.getSimpleName();

    private SQLiteOpenHelper openHelper;

    /**
     * Used in path mode only; it is replaced, and the old handle closed, whenever a writable open
     * is needed and this one is null, closed or read-only.
     */
    private SQLiteDatabase cachedDatabase = null;

    private String databasePath;

    /**
     * The schema version the path-mode file must carry; the path constructor fixes it at 2.
     */
    private int version;

    /**
     * 构建函数，在需要读写数据库的类从继承来的SQLiteOpenHelper中创建，然后把该类的实例作为参数，以构造本类实例
     * 
     * @param openHelper
     */
    public DatabaseHelper(SQLiteOpenHelper openHelper) {
        this.openHelper = openHelper;
    }

    public DatabaseHelper(String dbPath) {
        this.databasePath = dbPath;
        this.version = 2;
    }

    public abstract void onCreate(SQLiteDatabase db);

    /**
     * Gets no old version number, so it runs for every stored version other than 0 and the target,
     * including a version newer than the target.
     */
    public abstract void onUpgrade(SQLiteDatabase db);

    public final synchronized SQLiteDatabase getWritableDatabase() {
        SQLiteDatabase database = null;
        if (openHelper != null) {
            database = openHelper.getWritableDatabase();
        } else {
            if (cachedDatabase != null && cachedDatabase.isOpen()
                    && !cachedDatabase.isReadOnly()) {
                database = cachedDatabase;
            } else {
                try {
                    database = SQLiteDatabase.openOrCreateDatabase(
                            databasePath, null);
                    // A new file reports version 0 and gets onCreate; for example, a file at
                    // version 1 gets onUpgrade and is then stamped 2.
                    int oldVersion = database.getVersion();
                    if (oldVersion != version) {
                        // The callbacks and the version stamp commit together, so if a callback
                        // throws, the version stays unchanged and the next open runs the callback
                        // again.
                        database.beginTransaction();
                        try {
                            if (oldVersion == 0) {
                                onCreate(database);
                            } else {
                                onUpgrade(database);
                            }
                            database.setVersion(version);
                            database.setTransactionSuccessful();
                        } finally {
                            database.endTransaction();
                        }
                    }
                } catch (Throwable e) {
                    if (database != null) {
                        database.close();
                    }
                    throw e;
                }
                // The old handle, for example a read-only one cached by getReadableDatabase, is
                // closed only after the new one has opened; errors from closing it are ignored.
                if (cachedDatabase != null) {
                    try {
                        cachedDatabase.close();
                    } catch (Exception e) {
                    }
                }
                cachedDatabase = database;
            }
        }
        return database;
    }

    /**
     * 优先返回可写数据库，无法写入时以只读方式打开
     * 
     * @return
     */
    public final synchronized SQLiteDatabase getReadableDatabase() {
        SQLiteDatabase database = null;
        if (openHelper != null) {
            database = openHelper.getReadableDatabase();
        } else {
            if (cachedDatabase != null && cachedDatabase.isOpen()) {
                database = cachedDatabase;
            } else {
                try {
                    database = getWritableDatabase();
                } catch (SQLiteException e) {
                    if (databasePath == null) {
                        throw e;
                    }
                    Log.e(TAG, "Couldn't open " + databasePath
                            + " for writing (will try read-only):", e);
                    SQLiteDatabase db = null;
                    try {
                        db = SQLiteDatabase
                                .openDatabase(databasePath, null,
                                        SQLiteDatabase.OPEN_READONLY);
                        // A read-only file cannot be created or upgraded, so it is accepted only
                        // at the target version; otherwise db stays uncached and the finally block
                        // closes it.
                        if (db.getVersion() != version) {
                            throw new SQLiteException(
                                    "Can't upgrade read-only database from version "
                                            + db.getVersion()
                                            + " to "
                                            + version
                                            + ": "
                                            + databasePath);
                        }
                        Log.w(TAG, "Opened " + databasePath + " in read-only mode");
                        // The old cache is overwritten without being closed because this branch
                        // runs only when it is null or already closed.
                        cachedDatabase = db;
                        database = cachedDatabase;
                    } finally {
                        if (db != null && db != cachedDatabase) {
                            db.close();
                        }
                    }
                }
            }
        }
        return database;
    }

}
