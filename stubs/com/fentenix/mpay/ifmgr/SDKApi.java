/*
 * Stand-in for the fenteNix pay SDK (com.fentenix.mpay, not part of this project). Billing: nothing
 * is paid here, so every payment is answered failed (1002, unpaid). Each call is recorded in CALLS
 * ("init <appid>", "startPay <signed parameters>") and logged. Only test code may set testAnswer to
 * answer otherwise.
 */
package com.fentenix.mpay.ifmgr;

import android.app.Activity;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;

public class SDKApi {

	public static final List<String> CALLS = new CopyOnWriteArrayList<String>();
	/** Test hook only: answers (signed parameters, callback) in place of the SDK. */
	public static BiConsumer<String, IPayResultCallback> testAnswer;
	private static String appid;

	public static void init(Activity activity, int screenType, String appid) {
		SDKApi.appid = appid;
		record("init " + appid);
	}

	public static void startPay(Activity activity, String signedParams, IPayResultCallback callback) {
		record("startPay " + signedParams);
		if (testAnswer != null) {
			testAnswer.accept(signedParams, callback);
		} else {
			callback.onPayResult(1002, null, appid == null ? "SDK未初始化" : "未支付");
		}
	}

	private static void record(String call) {
		CALLS.add(call);
		Log.i("SDKApi", call);
	}
}
