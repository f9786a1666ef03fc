/*
 * Column names of the msg table, which DBHelper.createMsgTable uses to build its CREATE statement.
 * ID is the autoincrement integer key and IS_READ is an integer column.
 */
package com.dorrevik.db;

/**
 * Description:保存信息表字段属性
 *  
 */

public class MsgColumns {

	public static final String ID = "id";
	public static final String CONTENT = "CONTENT";
	public static final String MID = "MID"; // mid 唯一标示id
	public static final String CREATED_BY_INFO = "CREATED_BY_INFO";
	public static final String CREATED_AVATAR = "CREATED_AVATAR";
	public static final String IS_READ = "IS_READ";
	public static final String DATE_TIMES_TAMP = "DATE_TIMES_TAMP";
	public static final String CREATED_DATE = "CREATED_DATE";

}
