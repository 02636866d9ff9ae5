package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat SDK's answer: the error code (0 for success) and text that WeChat
 * returns, built by {@link IWXAPI#handleIntent} from the intent's "errCode" and "errStr" extras.
 */
public class BaseResp {
	public int errCode;
	public String errStr;
}
