/*
 * Stand-in for the WeChat SDK's share request (com.tencent.mm.sdk.openapi, not part of this project).
 */
package com.tencent.mm.sdk.openapi;

public class SendMessageToWX {

	public static class Req {
		public String transaction;
		public WXMediaMessage message;
		public int scene;
	}
}
