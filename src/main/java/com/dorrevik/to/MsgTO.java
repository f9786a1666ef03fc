/*
 * One system message (bulletin); the fields mirror the msg table's columns (MsgColumns).
 */
package com.dorrevik.to;

public class MsgTO extends ResTO {

	public long id;
	public String content;
	public String createdByInfo;
	public String createdAvatar;
	public boolean isRead;
	public long datetimestamp;
}
