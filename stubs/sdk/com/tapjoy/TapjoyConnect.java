package com.tapjoy;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Tapjoy's connect SDK (no registry serves it): called members only. The user's
 * balance is the static field balance (currency currencyName); a run credits earned points there,
 * as Tapjoy's server would. The offer wall and the full-screen ad are plain dialogs that name them;
 * notifiers are answered on the calling thread.
 */
public class TapjoyConnect {
	public static int balance = 0;
	public static String currencyName = "Points";
	private static TapjoyConnect instance;
	private final Context context;
	private boolean fullScreenAdLoaded = false;

	private TapjoyConnect(Context context) {
		this.context = context;
	}

	public static synchronized void requestTapjoyConnect(Context context, String appId, String secretKey) {
		Log.i("Tapjoy", "connect " + appId);
		instance = new TapjoyConnect(context);
	}

	public static TapjoyConnect getTapjoyConnectInstance() {
		return instance;
	}

	public void appPause() {
		Log.i("Tapjoy", "pause");
	}

	public void appResume() {
		Log.i("Tapjoy", "resume");
	}

	public void getFullScreenAd(TapjoyFullScreenAdNotifier notifier) {
		fullScreenAdLoaded = true;
		notifier.getFullScreenAdResponse();
	}

	public void showOffers() {
		show("Tapjoy offers", currencyName + ": " + balance);
	}

	public void showFullScreenAd() {
		if (fullScreenAdLoaded) {
			show("Tapjoy full-screen ad", null);
		}
	}

	public void getTapPoints(TapjoyNotifier notifier) {
		notifier.getUpdatePoints(currencyName, balance);
	}

	/** A run sets this to fail the next spend with it, as a network error would. */
	public static String nextSpendError;

	// Answers the balance left, or a failure when the amount is negative or above the balance.
	public void spendTapPoints(int points, TapjoySpendPointsNotifier notifier) {
		if (nextSpendError != null || points < 0 || points > balance) {
			notifier.getSpendPointsResponseFailed(nextSpendError != null ? nextSpendError : "Balance too low");
			nextSpendError = null;
			return;
		}
		balance -= points;
		notifier.getSpendPointsResponse(currencyName, balance);
	}

	private void show(String title, String message) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton(android.R.string.ok, null).show();
	}
}
