package com.tapjoy;
import android.content.Context;
public class TapjoyConnect {
	public static void requestTapjoyConnect(Context context, String appId, String secretKey) {}
	public static TapjoyConnect getTapjoyConnectInstance() { return new TapjoyConnect(); }
	public void appPause() {}
	public void appResume() {}
	public void getFullScreenAd(TapjoyFullScreenAdNotifier notifier) {}
	public void showOffers() {}
	public void showFullScreenAd() {}
	public void getTapPoints(TapjoyNotifier notifier) {}
	public void spendTapPoints(int points, TapjoySpendPointsNotifier notifier) {}
}
