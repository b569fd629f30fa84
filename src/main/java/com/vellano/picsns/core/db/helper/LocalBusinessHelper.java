/*
 * Caches server responses in BusinessDatabase, keyed by user, business code, a content hash and a
 * begin/end index. obtain builds the key from the current user and request parameters.
 * saveBusiness inserts the row, which replaces any row with the same key because of the table's
 * UNIQUE constraint. loadBusiness copies id, content and buffer time from the matching row into
 * the object it was given. Each call opens and closes its own database.
 */
package com.vellano.picsns.core.db.helper;

import android.content.Context;
import android.database.Cursor;

import com.vellano.login.helper.LoginUtils;
import com.vellano.picsns.core.db.BusinessDatabase;
import com.vellano.picsns.core.db.model.Business;

import java.util.HashMap;

public class LocalBusinessHelper {
	private final static boolean DEBUG = false;

	public static boolean saveBusiness(Context context, Business business) {
		boolean result = true;
		BusinessDatabase database = new BusinessDatabase(context);
		StringBuffer sqlb = new StringBuffer("insert into ")
				.append(BusinessDatabase.TABLE_NAME)
				.append("(").append(BusinessDatabase.COL_USER_ID).append(",")
				.append(BusinessDatabase.COL_BUSINESS_CODE).append(",")
				.append(BusinessDatabase.COL_HASHCODE).append(",")
				.append(BusinessDatabase.COL_BEGIN_IDX).append(",")
				.append(BusinessDatabase.COL_END_IDX).append(",")
				.append(BusinessDatabase.COL_CONTENT_JSON).append(",")
				.append(BusinessDatabase.COL_BUFTIME)
				.append(")")
				.append(" values (?, ?, ?, ?, ?, ?, ?)");

		// Values must stay in the same order as the column list above, since they bind to the
		// seven placeholders by position.
		Object[] objArray = new Object[] { business.mUserId,
				business.mBusinessCode, business.mHashCode, 
				business.mBeginIdx, business.mEndIdx,
				business.mContent, business.mBufTime };
		
		try {
			// Saving the same key twice leaves one row holding the later content and buftime.
			result = database.execSQL(sqlb.toString(), objArray);
		} catch (Exception e) {
			result = false;
			e.printStackTrace();
		} finally {
			database.close();
		}
		return result;
	}

	public static Business loadBusiness(Context context, Business business) {
		if (business == null) {
			return null;
		}

		BusinessDatabase database = new BusinessDatabase(context);
		// Bound as strings in the same order as the five placeholders in the where clause.
		String[] args = new String[] { String.valueOf(business.mUserId),
				String.valueOf(business.mBusinessCode),
				String.valueOf(business.mHashCode),
				String.valueOf(business.mBeginIdx),
				String.valueOf(business.mEndIdx) };

		StringBuilder sql = new StringBuilder("select * from ");
		sql.append(BusinessDatabase.TABLE_NAME);
		sql.append(" where ").append(BusinessDatabase.COL_USER_ID)
				.append("=").append("?").append(" and ")
				.append(BusinessDatabase.COL_BUSINESS_CODE).append("=")
				.append("?").append(" and ")
				.append(BusinessDatabase.COL_HASHCODE).append("=").append("?")
				.append(" and ").append(BusinessDatabase.COL_BEGIN_IDX)
				.append("=").append("?").append(" and ")
				.append(BusinessDatabase.COL_END_IDX).append("=").append("?");
		// The UNIQUE key covers all five filter columns, so normally at most one row matches; the
		// ordering only picks the newest buftime when more do.
		sql.append(" order by ").append(BusinessDatabase.COL_BUFTIME)
				.append(" desc");

		try {
			Cursor cursor = database.query(sql.toString(), args);
			// Returning here still runs finally, so the database is closed.
			if (cursor == null) {
				return null;
			}

			// With no match, the object comes back as passed, with mId, mContent and mBufTime
			// untouched, so callers must check those fields rather than null.
			if (cursor.moveToNext()) {
				business.mId = cursor.getInt(cursor
						.getColumnIndex(BusinessDatabase.COL_ID));
				business.mContent = cursor.getString(cursor
						.getColumnIndex(BusinessDatabase.COL_CONTENT_JSON));
				business.mBufTime = cursor.getLong(cursor
						.getColumnIndex(BusinessDatabase.COL_BUFTIME));
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
			// Any query or column error makes the method return null.
			business = null;
		} finally {
			database.close();
		}
		return business;
	}
	
	public static Business obtain(Context context,int businessCode, HashMap paramMap, String content){
		Business business = new Business();
		business.mBusinessCode = businessCode;
		// Only the content's String.hashCode forms the key, e.g. "ab" gives 97*31+98 = 3105.
		// Different contents with equal hashes share one row, and content must not be null.
		business.mHashCode = content.hashCode();
		business.mUserId = LoginUtils.getUserId(context);
		try {
			// A null map or a non-Integer value throws here and falls back to 0.
			business.mBeginIdx = (Integer) paramMap.get("idxbegin");
		} catch (Exception e) {
			business.mBeginIdx = 0;
		}
		try {
			// Same fallback as begin: index 0 when "idxend" cannot be read as an Integer.
			business.mEndIdx = (Integer) paramMap.get("idxend");
		} catch (Exception e) {
			business.mEndIdx = 0;
		}
		return business;
	}
}
