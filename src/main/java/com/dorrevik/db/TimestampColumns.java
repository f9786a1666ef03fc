/*
 * Column names of the timestamp table that DBHelper.createIdAndTimestampTable builds.
 */
package com.dorrevik.db;

/**
* Description:保存时间戳，多个用户id
*/

public class TimestampColumns {
	
	public static final String MID = "MID";
	public static final String ID = "ID";
	public static final String TIMESTAMP = "TIMESTAMP";	

}
