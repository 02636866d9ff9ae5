package com.game.dy.support;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.game.dy.support.analysis.DYAnalysisHandle;
import com.game.dy.support.offer.DYOfferManager;
import com.game.dy.support.purchase.DYPurchaseManager;
import com.game.dy.support.sns.DYSNSHandle;
import com.game.dy.support.sns.DYWeixinHandle;

/**
 * The game's activity: it starts every support part and forwards the lifecycle to them.
 */
public class DYSupportActivity extends Activity {
	private static DYSupportActivity instance;

	public static Context getInstance() {
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;

		DYUtils.init();
		DYAnalysisHandle.init();
		DYOfferManager.init();
		DYPurchaseManager.init();
		DYSNSHandle.init();
		DYWeixinHandle.init();
	}

	@Override
	protected void onResume() {
		super.onResume();
		DYAnalysisHandle.onResume();
		DYOfferManager.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		DYAnalysisHandle.onPause();
		DYOfferManager.onPause();
	}

	@Override
	protected void onDestroy() {
		DYOfferManager.onExit();
		super.onDestroy();
	}

	// Calls back into the game run on the game's thread; with no engine here that is the UI thread.
	public void runOnGLThread(Runnable runnable) {
		runOnUiThread(runnable);
	}
}
