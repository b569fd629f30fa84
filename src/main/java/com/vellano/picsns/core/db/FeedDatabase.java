/*
 * Defines the one SQLite table for feed posts stored on the device, and exposes the column names
 * as constants that callers use to build queries. The constructor passes the base class the
 * database name "po" and schema version 2. onDataBaseCreate builds the full table, while
 * onDataBaseUpgrade only appends the two location columns.
 */
package com.vellano.picsns.core.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * @todo 本地发布的动态表.
 * 
 */
public class FeedDatabase extends AbstractDataBase {
  private static final String DB_NAME = "po";
  private static final int DB_VERSION = 1;
  /**
   * This is the schema version handed to the base class, and it is the version at which the
   * upgrade step adds the longitude and latitude columns.
   */
  private static final int DB_VERSION_101 = 2;

  public static final String TABLE_NAME = "po_feed_local";

  public static final String COL_LOCAL_PATH = "local_path";
  public static final String COL_CONTENT = "po_content";
  public static final String COL_TAGS = "po_tags";
  public static final String COL_PERMISSION = "po_permission";
  public static final String COL_PIC_EXT = "po_pic_ext";
  public static final String COL_BIG_THUMB_EXT = "po_big_thumb_ext";
  public static final String COL_RULE_JSON = "po_rule_json";
  public static final String COL_FEED_TIME = "po_time";
  public static final String COL_ACT_TAGS = "po_act_tags";
  public static final String COL_PO_WIDTH = "po_width";
  public static final String COL_PO_HEIGHT = "po_height";
  public static final String COL_PO_LONGITUDE = "po_longitude";
  public static final String COL_PO_LATITUDE = "po_latitude";


  public FeedDatabase(Context context) {
    super(context, DB_NAME, DB_VERSION_101);
  }

  @Override
  public void onDataBaseCreate(SQLiteDatabase db) {
    // Rows are keyed by local_path. Under ON CONFLICT REPLACE, inserting a path that is already
    // present deletes the old row and stores the new one with a fresh _id, so a path never appears
    // twice.
    String create_table = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " " +
        " (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
        COL_LOCAL_PATH + " TEXT NOT NULL," +
        COL_CONTENT + " TEXT," +
        COL_RULE_JSON + " TEXT NOT NULL," +
        COL_PIC_EXT + " TEXT NOT NULL," +
        COL_BIG_THUMB_EXT + " TEXT NOT NULL," +
        COL_PERMISSION + " INTEGER NOT NULL," +
        COL_FEED_TIME + " TEXT NOT NULL," +
        COL_TAGS + " TEXT," +
        COL_ACT_TAGS + " TEXT," +
        COL_PO_WIDTH + " INTEGER," +
        COL_PO_HEIGHT + " INTEGER," +
        COL_PO_LONGITUDE + " TEXT," +
        COL_PO_LATITUDE + " TEXT," +
        "UNIQUE (" + COL_LOCAL_PATH + ") ON CONFLICT REPLACE)";
    db.execSQL(create_table);
  }

  @Override
  public void onDataBaseUpgrade(SQLiteDatabase db, int oldVersion,
                                int newVersion) {
    // The same two ALTER statements run whatever the old and new versions are. If a column already
    // exists the statement throws and the error is only printed, and when the first statement
    // throws the second is not attempted.
    try {
      db.execSQL("alter table " + TABLE_NAME + " add " +
          COL_PO_LONGITUDE + " TEXT");
      db.execSQL("alter table " + TABLE_NAME + " add " +
          COL_PO_LATITUDE + " TEXT");
    } catch (Exception e) {
      e.printStackTrace();
      e.getMessage();
    }
  }

  @Override
  public void onDataBaseDowngrade(SQLiteDatabase db, int oldVersion,
                                  int newVersion) {

  }
}
