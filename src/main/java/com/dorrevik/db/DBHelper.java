/*
 * Creates and upgrades the SQLite database that holds user logins, messages, per-user timestamps
 * and per-user unread counts. SQLiteOpenHelper calls onCreate on a fresh install, which builds all
 * four tables, and calls onUpgrade when the stored version is below DB_VERSION. Each table builder
 * follows one pattern: it joins a CREATE TABLE statement from the name constants here and the
 * column constants in MsgColumns, TimestampColumns and UnreadMsgColumns, then runs it with
 * execSQL.
 */
package com.dorrevik.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Description:实现数据库表的创建，升级
 * 
 */

public class DBHelper extends SQLiteOpenHelper {
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on existing installs, so onUpgrade
	 * must then handle the new step.
	 */
	public static final int DB_VERSION = 2;
	public static final String MGMT_DB_NAME = ".dwonjoy.sdk";
	public static final String TABLE_USERS_NAME = "user";
	public static final String TABLE_MSG_NAME = "msg"; //消息表
	public static final String TABLE_TIMESTAMP_NAME="timestamp";//多个登陆用户
	public static final String TABLE_UN_READ_MSG_NAME = "unread";

	public DBHelper(Context context) {
		super(context, MGMT_DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		createUserTable(db);
		createMsgTable(db);
		createIdAndTimestampTable(db);
		createUnReadMsg(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// A version 1 database already holds the user table, so the step from 1 to 2 only adds the
		// three later tables. Any other pair of versions, including 1 to a version past 2, changes
		// nothing.
		switch (oldVersion) {
		case 1:
			if(newVersion == 2){
				createMsgTable(db);
				createIdAndTimestampTable(db);
				createUnReadMsg(db);
			}
			break;
		default:
			break;
		}
	}
	
	// table user
	private void createUserTable(SQLiteDatabase db) {
		StringBuilder appStr = new StringBuilder();
		appStr.append("create table " + TABLE_USERS_NAME + " ( ");
		// The user table spells its column names inline instead of using a column class, so code
		// that reads it must use these exact strings. MID is the primary key, so a second plain
		// insert with the same MID fails.
		appStr.append("MID" + " Long primary key,");
		appStr.append("TOKEN" + " varchar(100),");
		appStr.append("USERNAME" + " varchar(100),");
		appStr.append("NICKNAME" + " varchar(100),");
		appStr.append("LAST_LOGIN_TIME" + " Long,");
		appStr.append("IS_FAST" + " integer,");
		appStr.append("LOGIN_STR" + " varchar(200),");
		appStr.append("PASSWORD" + " varchar(100));");
		db.execSQL(appStr.toString());
	}
	
	// table msg
	private void createMsgTable(SQLiteDatabase db) {
		StringBuilder appStr = new StringBuilder();
		appStr.append("create table " + TABLE_MSG_NAME + " ( ");
		appStr.append(MsgColumns.ID + " integer primary key autoincrement,");
		appStr.append(MsgColumns.CONTENT + " varchar,");
		appStr.append(MsgColumns.MID + " varchar,");
		appStr.append(MsgColumns.CREATED_BY_INFO + " varchar,");
		appStr.append(MsgColumns.CREATED_AVATAR + " varchar,");
		appStr.append(MsgColumns.IS_READ + " integer,");
		appStr.append(MsgColumns.DATE_TIMES_TAMP + " varchar,");
		appStr.append(MsgColumns.CREATED_DATE + " varchar);");
		db.execSQL(appStr.toString());
	}

	// table timestamp
	private void createIdAndTimestampTable(SQLiteDatabase db) {
		StringBuilder appStr = new StringBuilder();
		appStr.append("create table " + TABLE_TIMESTAMP_NAME+ " ( ");
		appStr.append(TimestampColumns.ID + " integer primary key autoincrement,");
		appStr.append(TimestampColumns.MID + " varchar,");
		appStr.append(TimestampColumns.TIMESTAMP + " varchar);");
		db.execSQL(appStr.toString());
	}
	
	//create UnreadMsg table
	private void createUnReadMsg(SQLiteDatabase db){
		StringBuilder appStr = new StringBuilder();
		appStr.append("create table " + TABLE_UN_READ_MSG_NAME + " ( ");
		appStr.append(UnreadMsgColumns.ID + " integer primary key autoincrement,");
		appStr.append(UnreadMsgColumns.MID + " varchar,");
		appStr.append(UnreadMsgColumns.UNREAD + " integer);");
		db.execSQL(appStr.toString());
	}
}
