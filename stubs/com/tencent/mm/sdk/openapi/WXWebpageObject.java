/*
 * Stand-in for the WeChat SDK's web-link payload (com.tencent.mm.sdk.openapi, not part of this project).
 */
package com.tencent.mm.sdk.openapi;

public class WXWebpageObject {

	public String webpageUrl;
}
