/*
 * Defines the "po-business" cache database at schema version 2, with one table of JSON content.
 * The table's UNIQUE key on user, business code, hashcode and begin/end index uses ON CONFLICT
 * REPLACE, so inserting an existing key overwrites that row. Creating the database builds the
 * table. Upgrading from any version below 2 rebuilds it by copying into a temporary table.
 * Downgrades change nothing.
 */
package com.vellano.picsns.core.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class BusinessDatabase extends AbstractDataBase {

	public static final String TABLE_NAME = "po_business_local";
	public static final String TABLE_NAME_TEMP = "po_business_local_temp";
	private static final String DB_NAME = "po-business";
	/**
	 * Schema version 2; DB_VERSION refers to it, and the upgrade hook compares the old version
	 * against it.
	 */
	private static final int DB_VERSION_11 = 2;
	
	private static final int DB_VERSION = DB_VERSION_11;
	
	public static final String COL_ID = "_id";
	
	public static final String COL_USER_ID = "_user_id";
	public static final String COL_BUSINESS_CODE = "_business_code";
	public static final String COL_HASHCODE = "_hashcode";
	public static final String COL_BEGIN_IDX = "_begin_idx";
	public static final String COL_END_IDX = "_end_idx";
	
	/**
	 * 远程服务端的数据集合,可以是单条数据，也可以是多条数据集合,以json格式保存
	 */
	public static final String COL_CONTENT_JSON = "_content_json";
	
	/** 数据缓冲时间 */
	public static final String COL_BUFTIME = "_buftime";
	
	/** CREATE_TABLE_SQL　创建表SQL语句 */
	private final String CREATE_TABLE_SQL = new StringBuffer(
			"CREATE TABLE IF NOT EXISTS  %1$s  ").append("(_id INTEGER PRIMARY KEY AUTOINCREMENT, ").append("_user_id INTEGER, ")
			.append("_business_code INTEGER, ").append("_hashcode TEXT NOT NULL, ")
			.append("_begin_idx INTEGER, ").append("_end_idx INTEGER, ")
			.append("_content_json TEXT NOT NULL, ")
			.append("_buftime INTEGER, ")
			.append("UNIQUE (_user_id,_business_code,_hashcode, _begin_idx, _end_idx) ON CONFLICT REPLACE )")
			.toString();

	/** DROP_TABLE_SQL　删除表SQL语句 */
	private final String DROP_TABLE_SQL = "DROP TABLE IF EXISTS  %1$s";
	
	/** COPY_TABLE_SQL　复制老表SQL语句 */
	private final String COPY_TABLE_SQL = "INSERT INTO "+TABLE_NAME_TEMP+" SELECT * FROM "+TABLE_NAME;
	
	/** ALTER_TABLE_NAME　修改表名SQL语句 */
	private final String ALTER_TABLE_NAME = "ALTER TABLE "+TABLE_NAME_TEMP+" RENAME TO "+TABLE_NAME;
	
	/**
	 * 类的构造函数，创建缓存数据库
	 * 
	 * @param context
	 */
	
	public BusinessDatabase(Context context) {
		// Passes the file name and schema version to AbstractDataBase, whose hooks below create or
		// migrate the table.
		super(context, DB_NAME, DB_VERSION);
	}

	@Override
	public void onDataBaseCreate(SQLiteDatabase db) {
		// String.format fills %1$s with the table name, so the same statement also builds the
		// temporary table.
		execSQL(db, String.format(CREATE_TABLE_SQL, TABLE_NAME));
	}

	@Override
	public void onDataBaseUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only databases older than version 2 are rebuilt; a call with an old version of 2 or more
		// does nothing.
		if(oldVersion < DB_VERSION_11){
			upgradeTables(db);
		}
		
	}

	
	/**
	 * Rebuilds the table under the current schema while keeping its rows. The temporary table is
	 * dropped first, because CREATE TABLE IF NOT EXISTS would otherwise keep a leftover one with
	 * its old structure and rows. The SELECT * copy needs the old columns to match the new ones in
	 * count and order. Each step goes through execSQL, which swallows errors, so the later steps
	 * still run after an earlier one fails.
	 */
	private void upgradeTables(SQLiteDatabase db){
		//1.删除临时表
		execSQL(db, String.format(DROP_TABLE_SQL, TABLE_NAME_TEMP));
		//2.按新结构创建临时表
		execSQL(db, String.format(CREATE_TABLE_SQL, TABLE_NAME_TEMP));
		//3.复制老表数据到临时表
		execSQL(db, (COPY_TABLE_SQL));
		//4.删除老表
		execSQL(db, String.format(DROP_TABLE_SQL, TABLE_NAME));
		//5.将临时表名称改回老的
		execSQL(db, (ALTER_TABLE_NAME));
	}
	
	@Override
	public void onDataBaseDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	/**
	 * Exceptions are printed and swallowed, so neither the hooks nor their callers ever see a
	 * failed statement.
	 */
	private void execSQL(SQLiteDatabase db,String sql){
		try {
			db.execSQL(sql);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
