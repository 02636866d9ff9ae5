package com.tencent.mm.sdk.openapi;
public class WXTextObject {
	public String text;
}
