package com.tencent.mm.sdk.openapi;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Stand-in for the WeChat SDK's API implementation: reads the installed WeChat app (package
 * com.tencent.mm) through the PackageManager, and hands requests to it as intents whose extras
 * carry the app id, transaction, scene and message.
 */
class WXApiImpl implements IWXAPI {
	static final String WX_PACKAGE = "com.tencent.mm";
	static final String ACTION_SEND_REQ = "com.tencent.mm.sdk.openapi.SEND_REQ";
	// The first WeChat version that can share to the timeline
	static final int TIMELINE_SUPPORTED = 0x21020001;
	private final Context context;
	private String appId;

	WXApiImpl(Context context, String appId) {
		this.context = context;
		this.appId = appId;
	}

	private PackageInfo wxPackage() {
		try {
			return context.getPackageManager().getPackageInfo(WX_PACKAGE, 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	private boolean start(Intent intent) {
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
			return true;
		} catch (ActivityNotFoundException e) {
			return false;
		}
	}

	public boolean registerApp(String appId) {
		this.appId = appId;
		return true;
	}

	public boolean isWXAppInstalled() {
		return wxPackage() != null;
	}

	public int getWXAppSupportAPI() {
		PackageInfo info = wxPackage();
		return info == null ? 0 : info.versionCode;
	}

	public boolean isWXAppSupportAPI() {
		return getWXAppSupportAPI() >= TIMELINE_SUPPORTED;
	}

	public boolean openWXApp() {
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(WX_PACKAGE);
		return launch != null && start(launch);
	}

	public boolean sendReq(BaseReq req) {
		Intent intent = new Intent(ACTION_SEND_REQ).setPackage(WX_PACKAGE);
		intent.putExtra("appId", appId);
		intent.putExtra("transaction", req.transaction);
		if (req instanceof SendMessageToWX.Req) {
			SendMessageToWX.Req send = (SendMessageToWX.Req)req;
			intent.putExtra("scene", send.scene);
			WXMediaMessage msg = send.message;
			intent.putExtra("title", msg.title);
			intent.putExtra("description", msg.description);
			intent.putExtra("thumbData", msg.thumbData);
			if (msg.mediaObject instanceof WXTextObject)
				intent.putExtra("text", ((WXTextObject)msg.mediaObject).text);
			else if (msg.mediaObject instanceof WXWebpageObject)
				intent.putExtra("url", ((WXWebpageObject)msg.mediaObject).webpageUrl);
		}
		return start(intent);
	}

	// WeChat answers by starting the app's WXEntryActivity with the result in "errCode" and "errStr".
	public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
		if (intent == null || handler == null || !intent.hasExtra("errCode"))
			return false;
		BaseResp resp = new BaseResp();
		resp.errCode = intent.getIntExtra("errCode", 0);
		resp.errStr = intent.getStringExtra("errStr");
		handler.onResp(resp);
		return true;
	}
}
