package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat SDK's text content of a message.
 */
public class WXTextObject {
	public String text;
}
