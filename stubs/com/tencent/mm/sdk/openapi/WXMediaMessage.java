/*
 * Stand-in for the WeChat SDK's share message (com.tencent.mm.sdk.openapi, not part of this project).
 */
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {

	public Object mediaObject;
	public String title;
	public String description;
	public byte[] thumbData;

	public WXMediaMessage() {
	}

	public WXMediaMessage(Object mediaObject) {
		this.mediaObject = mediaObject;
	}
}
