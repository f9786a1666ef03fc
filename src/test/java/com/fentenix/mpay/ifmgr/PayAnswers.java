/*
 * Test code only: sets how the fenteNix stand-in answers the next payments (1002, unpaid, by default).
 */
package com.fentenix.mpay.ifmgr;

public class PayAnswers {

	public static void answer(int resultCode, String signData) {
		SDKApi.resultCode = resultCode;
		SDKApi.signData = signData;
	}
}
