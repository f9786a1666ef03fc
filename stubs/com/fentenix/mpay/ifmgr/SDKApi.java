/*
 * Stand-in for the fenteNix pay SDK (com.fentenix.mpay, not part of this project). Billing: nothing
 * is paid here, so every payment is answered failed (1002, unpaid). Each call is recorded in CALLS
 * ("init <appid>", "startPay <signed parameters>") and logged. Only test code (in this package) may
 * change resultCode and signData to answer otherwise.
 */
package com.fentenix.mpay.ifmgr;

import android.app.Activity;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SDKApi {

	public static final List<String> CALLS = new CopyOnWriteArrayList<String>();
	static int resultCode = 1002;
	static String signData;
	private static String appid;

	public static void init(Activity activity, int screenType, String appid) {
		SDKApi.appid = appid;
		record("init " + appid);
	}

	public static void startPay(Activity activity, String signedParams, IPayResultCallback callback) {
		record("startPay " + signedParams);
		if (resultCode == 1002) {
			callback.onPayResult(1002, null, appid == null ? "SDK未初始化" : "未支付");
		} else {
			callback.onPayResult(resultCode, signData, "");
		}
	}

	private static void record(String call) {
		CALLS.add(call);
		Log.i("SDKApi", call);
	}
}
