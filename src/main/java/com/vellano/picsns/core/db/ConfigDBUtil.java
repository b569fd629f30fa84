/*
 * Stores a single Intent, serialized with toUri, in the "config" table of FeedDatabase under ID
 * 'po_process'. It can read it back, create or replace it, or delete it. Each call opens its own
 * FeedDatabase and closes it in finally. On failure, reads return null and writes return false.
 */
package com.vellano.picsns.core.db;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

/**
 * 配置db工具类
 */
public class ConfigDBUtil {
	/** 配置表中保存po进程intent的键 */
	public static final String KEY_PO_PROCESS = "po_process";


	/**
	 * 读取保存的po进程intent
	 */
	public static Intent getPoProcessTopIntent(Context context) {
		FeedDatabase database = null;
		Cursor cursor = null;
		try {
			database = new FeedDatabase(context);
			StringBuilder sql = new StringBuilder("select * from ");
			sql.append("config where  ID = 'po_process'");
			cursor = database.query(sql.toString());
			// Clears the builder after the query; the builder is not used again here.
			sql.delete(0, sql.length());
			if (cursor != null && cursor.moveToFirst()) {
				// Column 1 is the second column, the stored URI; the insert below writes ID first
				// and value second.
				String topIntentString = cursor.getString(1);
				// Flags 0 parses the plain toUri(0) form; a malformed string throws, is caught,
				// and yields null.
				Intent topIntent = Intent.parseUri(topIntentString, 0);
				return topIntent;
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
		return null;
	}

	/**
	 * 保存或更新po进程intent
	 */
	public static boolean saveOrUpdatePoProcessTopIntent(Context context, Intent intent) {
		boolean result = true;
		FeedDatabase database = null;
		try {
			database = new FeedDatabase(context);
			StringBuilder sql = new StringBuilder("select * from ");
			sql.append("config where  ID = 'po_process'");
			Cursor cursor = database.query(sql.toString());
			sql.delete(0, sql.length());
			// moveToFirst is true only when a 'po_process' row already exists, which chooses
			// update over insert.
			boolean exists = cursor.moveToFirst();
			cursor.close();
			// 单引号转义，避免intent内容破坏SQL语句
			String intentUri = intent.toUri(0).replace("'", "''");
			if (exists) {
				sql.append("update config set  value = '").append(intentUri)
					.append("' where ID = 'po_process'");
				// The result is whatever FeedDatabase.execSQL reports for the update.
				result = database.execSQL(sql.toString());
				sql.toString();
			} else {
				sql = new StringBuilder("insert into ");
				sql.append("config values ('po_process','")
					.append(intentUri).append("')");
				// The insert lists no columns, so it relies on the table having exactly two, with
				// ID first.
				result = database.execSQL(sql.toString());
			}
			sql.delete(0, sql.length());
		} catch (Exception e) {
			result = false;
			e.printStackTrace();
		} finally {
			if (database != null) {
				database.close();
			}
		}
		
		return result;
	}

	/**
	 * 删除保存的po进程intent
	 */
	public static boolean delPoProcessTopIntent(Context context) {
		boolean result = true;
		FeedDatabase database = null;
		try {
			database = new FeedDatabase(context);
			StringBuilder sql = new StringBuilder("delete from ");
			sql.append("config where  ID = 'po_process'");
			// Deletes by fixed ID; the result is whatever FeedDatabase.execSQL returns.
			result = database.execSQL(sql.toString());
			sql.delete(0, sql.length());
			
		} catch (Exception e) {
			result = false;
			e.printStackTrace();
		} finally {
			if (database != null) {
				database.close();
			}
			
		}
		return result;
	}

}
