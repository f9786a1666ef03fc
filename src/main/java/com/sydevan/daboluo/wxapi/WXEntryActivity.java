/*
 * WeChat's entry activity for this app: WeChat starts it with its answer to a request, whose error code
 * (0 = sent) goes to the Lua callback of the send through WeChatSDK.onRespCallBack, or with a request
 * of its own (no error code), which goes to WeChatSDK.onReqCallBack.
 */
package com.sydevan.daboluo.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class WXEntryActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		if (intent.hasExtra("_wxapi_baseresp_errcode")) {
			WeChatSDK.onRespCallBack(String.valueOf(intent.getIntExtra("_wxapi_baseresp_errcode", -1)));
		} else {
			WeChatSDK.onReqCallBack(String.valueOf(intent.getAction()));
		}
		finish();
	}
}
