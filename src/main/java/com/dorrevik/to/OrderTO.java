/*
 * Holds one order's display fields, flags for a pay password and for a pending unpaid order, and
 * the wallet amount as an int.
 */
package com.dorrevik.to;

public class OrderTO extends ResTO{
	public String time;
	public String moneyAct;
	public String payChannelName;
	public String appName;
	public String orderNo;
	public String payReuslt;
	public boolean havaPayPassword;
	public int walletMoney;
	public boolean havaUnpayOrder = false;
}
