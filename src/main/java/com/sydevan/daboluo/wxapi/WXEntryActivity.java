/*
 * WeChat's entry activity for this app: WeChat starts it with its answer to a request; the answer's
 * error code (0 = sent) goes to the Lua callback of the send through WeChatSDK.onRespCallBack.
 */
package com.sydevan.daboluo.wxapi;

import android.app.Activity;
import android.os.Bundle;

public class WXEntryActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WeChatSDK.onRespCallBack(String.valueOf(getIntent().getIntExtra("_wxapi_baseresp_errcode", -1)));
		finish();
	}
}
