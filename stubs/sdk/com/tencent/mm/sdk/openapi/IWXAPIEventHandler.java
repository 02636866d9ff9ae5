package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat SDK's callback: receives what WeChat hands to the app's
 * WXEntryActivity.
 */
public interface IWXAPIEventHandler {
	void onReq(BaseReq req);
	void onResp(BaseResp resp);
}
