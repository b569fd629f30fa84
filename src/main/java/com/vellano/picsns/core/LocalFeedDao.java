/*
 * Stores the user's locally published filtered photos in the po_feed_local table and reads them
 * back as Photo objects with id -100. As a ScenePreviewTask it renders such photos by parsing the
 * rule JSON kept in the cover URL field. Each static method opens its own FeedDatabase, closes it
 * in finally, prints and swallows exceptions, and reports failure through its return value.
 * insertLocalFeed and queryLocalFeeds share one column-to-field mapping. queryLocalFeeds also
 * deletes rows whose image file no longer exists.
 */
package com.vellano.picsns.core;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.text.TextUtils;

import com.vellano.picsns.core.db.FeedDatabase;
import com.vellano.picsns.core.view.PoPreviewView;
import com.vellano.picsns.model.Photo;
import com.vellano.picsns.model.User;
import com.vellano.picsns.util.NavigationUtils;
import com.vellano.picsns.util.SceneParser;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 本地发布数据查询结果渲染Task
 * <p>
 * 渲染保存在数据库内部的本地发布图片。
 * </p>
 * 
 */
public final class LocalFeedDao extends ScenePreviewTask {

	@Override
	protected final ArrayList loadScenes() {
		// Only feeds built by queryLocalFeeds carry id -100, and ImageLoader.display picks this
		// task for that id; any other id yields null. For a local feed the cover URL holds the
		// stored po_rule_json text, which is handed to SceneParser together with the photo's
		// Context.
		if (scene.getId() != -100) {
			return null;
		}
		return SceneParser.parseJson(photo.getContext(),
				scene.getCoverUrl(), scene);
	}

	public LocalFeedDao(Handler handler, Photo photo, PoPreviewView view,
			ReentrantLock lock) {
		super(handler, photo, view, lock);
	}

	/** 转义SQL字符串中的单引号 */
	private static String escapeSql(String value) {
		// Doubling each single quote lets the value sit inside a quoted SQL literal: it's becomes
		// 'it''s'. The two methods that build SQL by concatenation use it.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * 添加记录
	 * <p>
	 * <em>注意：</em>此方法访问数据库，应在子线程内调用
	 * </p>
	 * 
	 * @param context
	 *            Context
	 * @param saveFeed
	 *            用于写入数据库的Feed对象
	 * @return 是否写入成功
	 */
	public static boolean insertLocalFeed(Context context, Photo saveFeed) {
		// Stays false unless execSQL reports success. An exception while opening the database or
		// writing also leaves it false.
		boolean result = false;
		FeedDatabase feedDB = null;
		try {
			feedDB = new FeedDatabase(context);
			// Both picture extensions are stored as jpg. po_time is the insert time in
			// milliseconds, and queryLocalFeeds orders by it, newest first.
			String sql = "insert into po_feed_local("
					+ "local_path,po_content,po_rule_json,po_pic_ext,po_big_thumb_ext,"
					+ "po_permission,po_time,po_tags,po_act_tags," + "po_width,"
					+ "po_height," + "po_longitude,po_latitude"
					+ ") values (?,?,?,?,?,?,?,?,?,?,?,?,?)";

			// Values bind in column order to the 13 placeholders. Photo fields double as storage:
			// shareUrl holds local_path, coverUrl the rule JSON and viewCount the permission.
			// longitude goes to po_longitude and latitude to po_latitude. queryLocalFeeds reads them
			// back the same way, so both must change together.
			result = feedDB.execSQL(sql, new Object[] { saveFeed.getShareUrl(),
					saveFeed.getTitle(), saveFeed.getCoverUrl(), "jpg", "jpg",
					saveFeed.getViewCount(), System.currentTimeMillis(),
					saveFeed.buildTagsJsonArray(false),
					saveFeed.buildTagsJsonArray(true), saveFeed.getWidth(),
					saveFeed.getHeight(), saveFeed.getLongitude(),
					saveFeed.getLatitude() });

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (feedDB != null) {
				feedDB.close();
			}
		}
		return result;
	}

	/**
	 * 查询本地滤镜照片发布记录
	 * <p>
	 * <em>注意：</em>此方法访问数据库，应在子线程内调用
	 * </p>
	 * 
	 * @param mContext
	 *            Context
	 * @return 本地滤镜照片发布记录集合 ArrayList<Photo> 如果查询出错返回null
	 */
	public static ArrayList queryLocalFeeds(Context mContext) {
		FeedDatabase feedDB = null;
		Cursor cursor = null;
		try {
			feedDB = new FeedDatabase(mContext);
			cursor = feedDB
					.query("select * from po_feed_local order by po_time desc");
			// A null cursor is treated as an error, so the method returns null rather than an
			// empty list.
			if (cursor == null) {
				return null;
			}

			ArrayList feedArray = new ArrayList();
			// The session user is read once. Each feed gets its own User copy made from it, and
			// feeds have no owner when there is no session.
			User owner = NavigationUtils.getAppSession(mContext);
			Photo feed = null;

			String path = null;
			File imgFile = null;

			HashSet invalidFiles = null;

			while (cursor.moveToNext()) {
				path = cursor.getString(cursor
						.getColumnIndex("local_path"));
				imgFile = new File(path);

				// 如果此滤镜效果图片在sd卡中已不存在，就不再进行显示了，并且删除此记录
				if (!imgFile.exists()) {
					if (invalidFiles == null) {
						invalidFiles = new HashSet();
					}
					// Paths go into a set, so several rows for one missing file produce a single
					// delete. The row itself is skipped and not returned.
					invalidFiles.add(path);
					continue;
				}

				feed = new Photo();
				// Id -100 marks the photo as local; ImageLoader.display sends that id to
				// LocalFeedDao, and loadScenes accepts no other id.
				feed.setId(-100);
				feed.setShareUrl(path);

				if (owner != null) {
					feed.setOwner(new User(owner));
				}
				feed.setTitle(cursor.getString(cursor
						.getColumnIndex("po_content")));
				// 只保存规则Json，由渲染Task解析

				feed.setCoverUrl(cursor.getString(cursor
						.getColumnIndex("po_rule_json")));

				feed.setViewCount(cursor.getInt(cursor
						.getColumnIndex("po_permission")));
				feed.setCreatedTime(cursor.getLong(cursor
						.getColumnIndex("po_time")));

				feed.setWidth(cursor.getInt(cursor
						.getColumnIndex("po_width")));

				feed.setHeight(cursor.getInt(cursor
						.getColumnIndex("po_height")));

				feed.setLongitude(cursor.getString(cursor
						.getColumnIndex("po_longitude")));
				feed.setLatitude(cursor.getString(cursor
						.getColumnIndex("po_latitude")));

				String tagsJson = cursor.getString(cursor
						.getColumnIndex("po_tags"));
				// Null or empty tag columns are skipped. The false and true flags match the
				// buildTagsJsonArray calls that wrote po_tags and po_act_tags.
				if (!TextUtils.isEmpty(tagsJson)) {
					feed.addTagsFromJson(tagsJson, false);
				}

				String actTagsJson = cursor.getString(cursor
						.getColumnIndex("po_act_tags"));
				if (!TextUtils.isEmpty(actTagsJson)) {
					feed.addTagsFromJson(actTagsJson, true);
				}

				feedArray.add(feed);
			}

			// The cursor is closed and set to null before the deletes, so the finally block does
			// not close it a second time.
			cursor.close();
			cursor = null;

			// 删除相关无效本地文件记录
			if (invalidFiles != null && invalidFiles.size() > 0) {
				String[] deleteSqls = new String[invalidFiles.size()];
				int j = 0;
				for (Iterator iter = invalidFiles.iterator(); iter.hasNext();) {
					// Paths are inlined as quoted literals, which is why escapeSql is applied; for
					// example /x/a'b.jpg becomes local_path = '/x/a''b.jpg'.
					deleteSqls[j++] = "delete from po_feed_local where local_path = '"
							+ escapeSql((String) iter.next()) + "'";
				}

				feedDB.execBatchSQL(deleteSqls, false);
				invalidFiles.clear();
				invalidFiles = null;
			}

			// The list can be empty when the table has no rows or every image file is gone.
			return feedArray;
		} catch (Exception e) {
			// Any failure, including one during the deletes, returns null, while finally still
			// closes the cursor and the database.
			e.printStackTrace();
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (feedDB != null) {
				feedDB.close();
			}
		}
	}

	/**
	 * 判断某个本地照片发布记录是否存在，已经存在则返回true，不存在则返回false
	 * <p>
	 * <em>注意：</em>此方法访问数据库，应在子线程中使用
	 * </p>
	 * 
	 * @param context
	 *            上下文
	 * @param localPicUrl
	 *            图片在本地SD卡中的路径
	 * @return 记录中是否有此图片
	 */
	public static boolean existsLocalFeed(Context context,
			String localPicUrl) {
		FeedDatabase myDatabase = null;
		Cursor cursor = null;
		boolean isExist = false;
		try {
			myDatabase = new FeedDatabase(context);
			cursor = myDatabase
					.query("select * from po_feed_local where local_path='"
							+ escapeSql(localPicUrl) + "'");
			// The result is false when the cursor is null, when no row matches or when an
			// exception is thrown. One or more matching rows give true.
			if (cursor == null) {
				return isExist;
			}
			if (cursor.getCount() > 0) {
				isExist = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (myDatabase != null) {
				myDatabase.close();
			}
		}
		return isExist;
	}

	/**
	 * 删除本机的照片发布记录
	 * <p>
	 * <em>注意：</em>此方法访问数据库，应在子线程中使用
	 * </p>
	 * 
	 * @param context
	 *            上下文
	 * @param localPicUrl
	 *            图片在本地SD卡中的路径
	 */
	public static void deleteLocalFeed(Context context, String localPicUrl) {
		FeedDatabase myDatabase = null;
		try {
			myDatabase = new FeedDatabase(context);
			// The path is bound as a parameter here, so no escaping is needed. Nothing reports
			// whether a row was actually removed.
			myDatabase
					.execSQL("delete from po_feed_local where local_path = ?",
							new Object[] { localPicUrl });
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (myDatabase != null) {
				myDatabase.close();
			}
		}
	}
}
