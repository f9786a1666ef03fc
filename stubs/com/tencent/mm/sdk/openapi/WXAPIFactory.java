/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi) and the WeChat app (neither is part of
 * this project). Whether WeChat is installed, and the API level it supports (its versionCode), are
 * read from the PackageManager (package com.tencent.mm). Each call is recorded in CALLS and each
 * request in SENT, and logged. When WeChat is installed it answers a request as WeChat does: it
 * starts the app's <package>.wxapi.WXEntryActivity with the answer (error code 0, sent).
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WXAPIFactory {

	public static final List<String> CALLS = new CopyOnWriteArrayList<String>();
	public static final List<SendMessageToWX.Req> SENT = new CopyOnWriteArrayList<SendMessageToWX.Req>();
	private static final String WECHAT = "com.tencent.mm";
	private static final int SDK_INT = 0x21020001;

	public static IWXAPI createWXAPI(Context context, String appId) {
		return createWXAPI(context, appId, false);
	}

	public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			private void record(String call) {
				CALLS.add(call);
				Log.i("WXAPI", call);
			}

			public void registerApp(String appId) {
				record("registerApp " + appId);
			}

			private PackageInfo wechat() {
				try {
					return context.getPackageManager().getPackageInfo(WECHAT, 0);
				} catch (PackageManager.NameNotFoundException e) {
					return null;
				}
			}

			public int getWXAppSupportAPI() {
				return isWXAppInstalled() ? wechat().versionCode : 0;
			}

			public boolean isWXAppInstalled() {
				return wechat() != null;
			}

			public boolean isWXAppSupportAPI() {
				return getWXAppSupportAPI() >= SDK_INT;
			}

			public void openWXApp() {
				record("openWXApp");
				if (isWXAppInstalled()) {
					context.startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
							.setPackage(WECHAT).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				}
			}

			public void sendReq(SendMessageToWX.Req req) {
				record("sendReq " + req.transaction + " scene " + req.scene);
				SENT.add(req);
				if (isWXAppInstalled()) {
					context.startActivity(new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity")
							.putExtra("_wxapi_baseresp_errcode", 0).putExtra("_wxapi_baseresp_transaction", req.transaction)
							.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				}
			}
		};
	}
}
