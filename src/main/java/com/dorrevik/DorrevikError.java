/*
 * Error of the SDK: a code and a message (103 = user cancelled the payment).
 */
package com.dorrevik;

public class DorrevikError {

	private int mErrorCode;
	private String mErrorMessage;

	public DorrevikError(int errorCode, String errorMessage) {
		mErrorCode = errorCode;
		mErrorMessage = errorMessage;
	}

	public int getMErrorCode() {
		return mErrorCode;
	}

	public String getMErrorMessage() {
		return mErrorMessage;
	}
}
