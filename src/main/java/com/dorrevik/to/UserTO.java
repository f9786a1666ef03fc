/*
 * Plain record of one user's account, session, spending and profile fields, all public and set by
 * other code.
 */
package com.dorrevik.to;

public class UserTO extends ResTO{
	public long mid;
	public long createdDate;
	public String userName;
	public String nickName;
	public String password;
	public String token;
	public String gender;
	public String icon;
	public String consumeTime;
	public double consumeMoney;
	public String chargeTime;
	public double chargeMoney;
	public int level;
	/**
	 * Defaults to -1 until a real time is assigned; lastLoginTimeStr is a separate field and is
	 * not derived from this one.
	 */
	public long lastLoginTime = -1;
	public String lastLoginTimeStr;
	public boolean isFast;
	public boolean isPayPassword;
	public String question;
	public boolean isBindMobile = false;
	public String memberNum;
	public String forum_url;
	public String channel_url;
	public String loginStr;
}
