/*
 * Holds one order's details as strings that default to "" rather than null, plus a PayInfo
 * reference; callers fill it through setters, and only the signature and notify URL can be read
 * back from it.
 */
package com.unionpay.upomp.bypay.other;

/**
 * A class representing order info.
 */
public class OrderInfo {

	/**
	 * Token
	 */
	private String token = "";

	/**
	 * Merchant ID
	 */
	private String merchantId = "";

	/**
	 * Order number
	 */
	private String orderNo = "";

	/**
	 * Product name
	 */
	private String productName = "";

	/**
	 * Amount
	 */
	private String amount = "";

	/**
	 * Signature
	 */
	private String signature = "";

	/**
	 * Notification URL
	 */
	private String notifyUrl = "";

	/**
	 * Payment type
	 */
	private String payType = "";

	/**
	 * Extra 额外信息
	 */
	private String extra = "";

	/**
	 * Has no default, so it stays null until setPayInfo is called.
	 */
	private PayInfo payInfo;

	public String getSignature() {
		return signature;
	}

	public void setPayInfo(PayInfo payInfo) {
		this.payInfo = payInfo;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getNotifyUrl() {
		return notifyUrl;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	/**
	 * Stores the value as given, with no check, so passing null replaces the "" default and
	 * getSignature then returns null.
	 */
	public void setSignature(String signature) {
		this.signature = signature;
	}

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}
}
