/*
 * Access to the local message store (DBHelper's msg table) for the current user; one instance per
 * application context.
 */
package com.dorrevik.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.dorrevik.to.MsgTO;
import com.dorrevik.to.MsgsTO;
import com.dorrevik.util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Reads and writes per-user message data in three tables: the messages, the time of the newest
 * bulletin, and a stored unread count. Each write to the messages ends with recount, which stores
 * the number of rows with IS_READ 0 for that mid, so getUnreadCount reads a stored value rather
 * than counting. get and put treat the time and count tables as one row per mid, and put updates
 * first and inserts only when no row matched. getInstance keeps a single object bound to the
 * application context.
 */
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
		// A stored user is required; the mid comes from Util, not from a parameter.
		String mid = String.valueOf(Util.getUserTO(mContext).mid);
		boolean hasMaxId = !TextUtils.isEmpty(maxId);
		// The limit is written as offset,count: page 2 gives "20,10", which is rows 21 to 30 in
		// descending id order.
		Cursor c = mHelper.getReadableDatabase().query(DBHelper.TABLE_MSG_NAME, null,
				MsgColumns.MID + "=?" + (hasMaxId ? " and " + MsgColumns.ID + "<=?" : ""),
				hasMaxId ? new String[] { mid, maxId } : new String[] { mid }, null, null, MsgColumns.ID + " desc",
				pageIndex * PAGE_SIZE + "," + PAGE_SIZE);
		MsgsTO result = new MsgsTO();
		while (c.moveToNext()) {
			MsgTO to = new MsgTO();
			to.id = c.getLong(c.getColumnIndex(MsgColumns.ID));
			to.content = c.getString(c.getColumnIndex(MsgColumns.CONTENT));
			to.createdByInfo = c.getString(c.getColumnIndex(MsgColumns.CREATED_BY_INFO));
			to.createdAvatar = c.getString(c.getColumnIndex(MsgColumns.CREATED_AVATAR));
			// The read flag is stored as 0 or 1.
			to.isRead = c.getInt(c.getColumnIndex(MsgColumns.IS_READ)) == 1;
			to.datetimestamp = c.getLong(c.getColumnIndex(MsgColumns.DATE_TIMES_TAMP));
			result.msgs.add(to);
		}
		c.close();
		return result;
	}

	/** Time of the newest bulletin stored for user mid ("0" before the first). */
	public String getTimestamp(long mid) {
		return get(DBHelper.TABLE_TIMESTAMP_NAME, TimestampColumns.TIMESTAMP, mid, "0");
	}

	public int getUnreadCount(long mid) {
		// A user with no count row gets 0.
		return Integer.parseInt(get(DBHelper.TABLE_UN_READ_MSG_NAME, UnreadMsgColumns.UNREAD, mid, "0"));
	}

	/** Stores new bulletins of user mid as unread, oldest first, and keeps the newest time; returns how many. */
	public int saveMsgs(long mid, List<MsgTO> msgs) {
		// Sorts a copy, leaving the caller's list untouched, so rows are inserted oldest first.
		List<MsgTO> list = new ArrayList<MsgTO>(msgs);
		Collections.sort(list, new Comparator<MsgTO>() {
			@Override
			public int compare(MsgTO a, MsgTO b) {
				return Long.compare(a.datetimestamp, b.datetimestamp);
			}
		});
		// Starts from the stored time and keeps the largest time in the batch. Example: stored 100
		// and batch times 150 and 120 store 150; an empty list stores 100 again and returns 0.
		long time = Long.parseLong(getTimestamp(mid));
		SQLiteDatabase db = mHelper.getWritableDatabase();
		for (MsgTO m : list) {
			ContentValues v = new ContentValues();
			v.put(MsgColumns.MID, String.valueOf(mid));
			v.put(MsgColumns.CONTENT, m.content);
			v.put(MsgColumns.CREATED_BY_INFO, m.createdByInfo);
			v.put(MsgColumns.CREATED_AVATAR, m.createdAvatar);
			v.put(MsgColumns.IS_READ, 0);
			v.put(MsgColumns.DATE_TIMES_TAMP, m.datetimestamp);
			db.insert(DBHelper.TABLE_MSG_NAME, null, v);
			time = Math.max(time, m.datetimestamp);
		}
		put(DBHelper.TABLE_TIMESTAMP_NAME, TimestampColumns.TIMESTAMP, mid, time);
		recount(mid);
		return list.size();
	}

	/** Marks message id of user mid read, or all of the user's messages when id is -1. */
	public void setMsgRead(long mid, long id) {
		ContentValues v = new ContentValues();
		v.put(MsgColumns.IS_READ, 1);
		// Any negative id, not only -1, selects all of the user's messages.
		String[] args = id < 0 ? new String[] { String.valueOf(mid) } : new String[] { String.valueOf(mid), String.valueOf(id) };
		mHelper.getWritableDatabase().update(DBHelper.TABLE_MSG_NAME, v,
				MsgColumns.MID + "=?" + (id < 0 ? "" : " and " + MsgColumns.ID + "=?"), args);
		recount(mid);
	}

	private void recount(long mid) {
		put(DBHelper.TABLE_UN_READ_MSG_NAME, UnreadMsgColumns.UNREAD, mid, DatabaseUtils.queryNumEntries(
				mHelper.getReadableDatabase(), DBHelper.TABLE_MSG_NAME, MsgColumns.MID + "=? and " + MsgColumns.IS_READ
						+ "=0", new String[] { String.valueOf(mid) }));
	}

	private String get(String table, String column, long mid, String defaultValue) {
		// Filters on the MID column name in whichever table is passed, and returns the first row's
		// value or the default.
		Cursor c = mHelper.getReadableDatabase().query(table, new String[] { column }, MsgColumns.MID + "=?",
				new String[] { String.valueOf(mid) }, null, null, null);
		String value = c.moveToFirst() ? c.getString(0) : defaultValue;
		c.close();
		return value;
	}

	private void put(String table, String column, long mid, long value) {
		ContentValues v = new ContentValues();
		v.put(column, value);
		String[] args = { String.valueOf(mid) };
		SQLiteDatabase db = mHelper.getWritableDatabase();
		// update returns the number of rows changed; zero means the mid has no row yet, so one is
		// inserted with MID set.
		if (db.update(table, v, MsgColumns.MID + "=?", args) == 0) {
			v.put(MsgColumns.MID, args[0]);
			db.insert(table, null, v);
		}
	}
}
