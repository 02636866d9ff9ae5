package com.unionsy.sdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for 4399's ad SDK (no registry serves it): called members only. init logs the app;
 * SsjjPauseScreenManager and offers.SsjjOffersManager do the pause screen, offer wall and points.
 */
public class SsjjAdsManager {
	public static void init(Context context, String appId, String adId) {
		Log.i("Ssjj", "init " + appId + " ad " + adId);
	}
}
