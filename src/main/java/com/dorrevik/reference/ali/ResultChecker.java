/*
 * Checks the signature in an Alipay result ("...;result={...&sign_type=\"RSA\"&sign=\"...\"}").
 * The Alipay public key is not part of this build, so a signed result cannot be verified and is
 * refused (RESULT_CHECK_SIGN_FAILED); a result without a signature is RESULT_INVALID_PARAM.
 */
package com.dorrevik.reference.ali;

public class ResultChecker {

	public static final int RESULT_INVALID_PARAM = 0;
	public static final int RESULT_CHECK_SIGN_FAILED = 1;
	private String mContent;

	public ResultChecker(String content) {
		mContent = content;
	}

	public int checkSign() {
		int start = mContent.indexOf("result={");
		if (start < 0 || mContent.indexOf("&sign=", start) < 0) {
			return RESULT_INVALID_PARAM;
		}
		return RESULT_CHECK_SIGN_FAILED;
	}
}
