/*
 * Stand-in for the WeChat SDK's text payload (com.tencent.mm.sdk.openapi, not part of this project).
 */
package com.tencent.mm.sdk.openapi;

public class WXTextObject {

	public String text;
}
