package com.tencent.mm.sdk.openapi;
public class WXWebpageObject {
	public String webpageUrl;
	public WXWebpageObject(String url) { this.webpageUrl = url; }
}
