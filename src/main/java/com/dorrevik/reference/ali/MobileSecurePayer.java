/*
 * Starts an Alipay payment through the Alipay app's secure-pay service. That service and its
 * interface are not part of this build (billing), so no payment starts: the handler gets an unpaid
 * result ("resultStatus={4000};memo={...};result={}") and pay answers false.
 */
package com.dorrevik.reference.ali;

import android.app.Activity;
import android.os.Handler;

public class MobileSecurePayer {

	public boolean pay(String orderInfo, Handler callback, int what, Activity activity) {
		callback.sendMessage(callback.obtainMessage(what, "resultStatus={4000};memo={支付宝安全支付服务不可用};result={}"));
		return false;
	}
}
