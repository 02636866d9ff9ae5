package net.dayugame.android.seek.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * WeChat's callback activity: WeChat starts it with the answer to a share, which is handed to the
 * handler that DYWeixinHandle.init sets.
 */
public class WXEntryActivity extends Activity {
	private static IWXAPIEventHandler eventHandler;

	public static void setIWXAPIEventHandler(IWXAPIEventHandler handler) {
		eventHandler = handler;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID", false).handleIntent(getIntent(), eventHandler);
		finish();
	}
}
