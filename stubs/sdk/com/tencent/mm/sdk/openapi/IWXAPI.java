package com.tencent.mm.sdk.openapi;
import android.content.Intent;
public interface IWXAPI {
	boolean registerApp(String appId);
	boolean isWXAppInstalled();
	boolean isWXAppSupportAPI();
	int getWXAppSupportAPI();
	boolean openWXApp();
	boolean sendReq(BaseReq req);
	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
