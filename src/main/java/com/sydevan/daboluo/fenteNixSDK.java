/*
 * Starts fenteNix payments from game code: initializeSDK stores the activity and initializes the
 * SDK with appid on the UI thread, and startPay builds a request signed with appkey, launches the
 * payment screen and reports the outcome through MTA custom events and toasts. Nothing is returned
 * to the caller or to Lua; the outcome only shows on screen and in the statistics service.
 */
package com.sydevan.daboluo;

import android.util.Log;
import android.widget.Button;
import android.widget.Toast;

import com.fentenix.mpay.ifmgr.IPayResultCallback;
import com.fentenix.mpay.ifmgr.SDKApi;
import com.fentenix.mpay.tools.PayRequest;
import com.tencent.stat.StatService;

import org.cocos2dx.lib.Cocos2dxActivity;

public class fenteNixSDK {
	static String appid = "YOUR_FENTENIX_APP_ID";
	static String appkey = "YOUR_FENTENIX_APP_KEY";

	static Cocos2dxActivity context;

	public static void setContext(Cocos2dxActivity activity) {
		context = activity;
	}

	public static void initializeSDK(Cocos2dxActivity activity) {
		setContext(activity);
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SDKApi.init(context, 1, appid);
			}
		});
	}

	public static void startPay(final String exorderno, final String notifyurl, final int waresid, final int price) {
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				PayRequest payRequest = new PayRequest();
				// notifyurl is added only when non-empty; a null value throws here, inside the
				// runnable.
				if (!notifyurl.equals("")) {
					payRequest.addParam("notifyurl", notifyurl);
				}
				payRequest.addParam("appid", appid);

				payRequest.addParam("waresid", waresid);
				payRequest.addParam("exorderno", exorderno);

				payRequest.addParam("price", price);

				// Sends the same fixed private-info value with every order.
				payRequest.addParam("cpprivateinfo", "101109");

				// 生成 URL
				String paramUrl = payRequest.genSignedUrlParamString(appkey);

				// 调用支付请求支付
				SDKApi.startPay(context, paramUrl, new IPayResultCallback() {
					@Override
					public void onPayResult(int resultCode, String signvalue, String resultInfo) {

						// 1001 is handled as success, 1003 as cancellation, and every other code
						// as failure, each with its own event name.
						if (1001 == resultCode) {

							Log.e("xx", "signValue = " + signvalue);
							StatService.trackCustomEvent(context, "pay_success", "");
							if (signvalue == null) {

								Log.e("xx", "signValue is null ");
								Toast.makeText(context, "没有签名值", Toast.LENGTH_SHORT).show();

							}
							Log.e("yyy", signvalue + " ");
							// The pay_success event is already recorded before this check, so it
							// also counts payments whose signature fails to verify; only the toast
							// differs.
							if (PayRequest.isLegalSign(signvalue, appkey)) {
								Log.e("payexample", "islegalsign: true");
								Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(context, "支付成功，但是验证签名失败", Toast.LENGTH_SHORT).show();
							}

						} else if (1003 == resultCode) {
							StatService.trackCustomEvent(context, "pay_cancelled", "");
							Toast.makeText(context, "取消支付", Toast.LENGTH_SHORT).show();
							Log.e("fang", "return cancel");
						} else {
							StatService.trackCustomEvent(context, "pay_error", "");
							Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
							Log.e("fang", "return Error");
						}

					}
				});

			}
		});
	}

	public Button payButton;
	public int ret;

}
