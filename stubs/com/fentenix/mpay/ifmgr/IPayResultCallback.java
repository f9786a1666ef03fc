/*
 * Stand-in for the fenteNix pay SDK's result callback (com.fentenix.mpay, not part of this project):
 * resultCode 1001 paid, 1003 cancelled, any other failed; signvalue is a signed parameter string.
 */
package com.fentenix.mpay.ifmgr;

public interface IPayResultCallback {

	void onPayResult(int resultCode, String signvalue, String resultInfo);
}
