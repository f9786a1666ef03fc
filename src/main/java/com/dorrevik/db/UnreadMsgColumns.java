/*
 * Column names of the unread table that DBHelper.createUnReadMsg builds; UNREAD is an integer.
 */
package com.dorrevik.db;

/**
* Description:保存每个登陆用户的未读系统信息，用户id以及是否已读
*/

public class UnreadMsgColumns {
	public static final String ID = "id";
	public static final String MID = "MID";
	public static final String UNREAD = "UNREAD";
}
