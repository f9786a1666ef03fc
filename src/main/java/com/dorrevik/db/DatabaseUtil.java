/*
 * Access to the local message store (DBHelper's msg table) for the current user; one instance per
 * application context.
 */
package com.dorrevik.db;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.dorrevik.to.MsgTO;
import com.dorrevik.to.MsgsTO;
import com.dorrevik.util.Util;

public class DatabaseUtil {

	private static final int PAGE_SIZE = 10;
	private static DatabaseUtil sInstance;
	private Context mContext;
	private DBHelper mHelper;

	private DatabaseUtil(Context context) {
		mContext = context;
		mHelper = new DBHelper(context);
	}

	public static synchronized DatabaseUtil getInstance(Context context) {
		Context app = context.getApplicationContext();
		if (sInstance == null || sInstance.mContext != app) {
			sInstance = new DatabaseUtil(app);
		}
		return sInstance;
	}

	/** Page pageIndex (from 0) of the current user's messages, newest first, ids up to maxId when given. */
	public MsgsTO loadMsgPage(int pageIndex, String maxId) {
		String mid = String.valueOf(Util.getUserTO(mContext).mid);
		boolean max = !TextUtils.isEmpty(maxId);
		Cursor c = mHelper.getReadableDatabase().query(DBHelper.TABLE_MSG_NAME, null,
				MsgColumns.MID + "=?" + (max ? " and " + MsgColumns.ID + "<=?" : ""),
				max ? new String[] { mid, maxId } : new String[] { mid }, null, null, MsgColumns.ID + " desc",
				pageIndex * PAGE_SIZE + "," + PAGE_SIZE);
		MsgsTO result = new MsgsTO();
		while (c.moveToNext()) {
			MsgTO to = new MsgTO();
			to.id = c.getLong(c.getColumnIndex(MsgColumns.ID));
			to.content = c.getString(c.getColumnIndex(MsgColumns.CONTENT));
			to.createdByInfo = c.getString(c.getColumnIndex(MsgColumns.CREATED_BY_INFO));
			to.createdAvatar = c.getString(c.getColumnIndex(MsgColumns.CREATED_AVATAR));
			to.isRead = c.getInt(c.getColumnIndex(MsgColumns.IS_READ)) == 1;
			to.datetimestamp = c.getLong(c.getColumnIndex(MsgColumns.DATE_TIMES_TAMP));
			result.msgs.add(to);
		}
		c.close();
		return result;
	}
}
