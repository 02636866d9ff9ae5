package com.syvotix;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

/**
 * Stand-in for DianLe's offer-wall SDK (no registry serves it): called members only. The user's
 * balance is the static field balance (currency currencyName); a run credits earned money there,
 * as DianLe's server would. The wall is a plain dialog titled "DianLe offers"; listeners are
 * answered on the calling thread.
 */
public class Cigszv {
	public static long balance = 0;
	public static String currencyName = "金币";

	public static void initCigszvContext(Context context, String appKey) {
		Log.i("DianLe", "init " + appKey);
	}

	public static void showActivityOffers(Context context) {
		new AlertDialog.Builder(context).setTitle("DianLe offers")
				.setMessage(currencyName + ": " + balance)
				.setPositiveButton(android.R.string.ok, null).show();
	}

	public static void getTotalMoney(Context context, GTMListener listener) {
		listener.gTMS(currencyName, balance);
	}

	/** A run sets this to fail the next spend with it, as a network error would. */
	public static String nextSpendError;

	// Answers sMS with the balance left, or sMF when the amount is negative or above the balance.
	public static void spendMoney(Context context, int amount, SMListener listener) {
		if (nextSpendError != null || amount < 0 || amount > balance) {
			listener.sMF(nextSpendError != null ? nextSpendError : "balance too low");
			nextSpendError = null;
			return;
		}
		balance -= amount;
		listener.sMS(balance);
	}
}
