package com.tencent.mm.sdk.openapi;

import android.content.Intent;

/**
 * Stand-in for the WeChat SDK's API (no registry serves the SDK): called members only, made by
 * {@link WXAPIFactory} and talking to the WeChat app installed on the device.
 */
public interface IWXAPI {
	boolean registerApp(String appId);
	boolean isWXAppInstalled();
	boolean isWXAppSupportAPI();
	int getWXAppSupportAPI();
	boolean openWXApp();
	boolean sendReq(BaseReq req);
	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
