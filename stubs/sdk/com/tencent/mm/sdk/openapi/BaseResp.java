package com.tencent.mm.sdk.openapi;
public class BaseResp {
	public int errCode;
	public String errStr;
}
