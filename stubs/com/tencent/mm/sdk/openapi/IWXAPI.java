/*
 * Stand-in for the WeChat SDK's API handle (com.tencent.mm.sdk.openapi, not part of this project);
 * made by WXAPIFactory.
 */
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {

	void registerApp(String appId);

	int getWXAppSupportAPI();

	boolean isWXAppInstalled();

	boolean isWXAppSupportAPI();

	void openWXApp();

	void sendReq(SendMessageToWX.Req req);
}
