package com.unionsy.sdk.offers;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.unionsy.sdk.OnSsjjAdsListener;

/**
 * Stand-in for 4399's offer wall and points (no registry serves it): called members only. The
 * user's balance is the static field balance; a run credits earned points there, as 4399's server
 * would. The wall is a plain dialog titled "4399 offer wall"; the ads listener hears its showing
 * and dismissal.
 */
public class SsjjOffersManager {
	private static final int FAIL_BALANCE_TOO_LOW = 1;
	public static int balance = 0;

	public static void show(Context context, final OnSsjjAdsListener adsListener, OnPointsChangeListener pointsListener) {
		new AlertDialog.Builder(context).setTitle("4399 offer wall").setMessage("Points: " + balance)
				.setPositiveButton(android.R.string.ok, null)
				.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						adsListener.onDismiss();
					}
				}).show();
		adsListener.onShow();
	}

	// Adds a signed delta (zero queries the balance); fails when the balance would fall below zero.
	public static void changePoints(int deltaPoints, OnPointsChangeListener listener) {
		if (balance + deltaPoints < 0) {
			listener.onFail(FAIL_BALANCE_TOO_LOW);
			return;
		}
		balance += deltaPoints;
		listener.onPointsChange(deltaPoints, balance);
	}
}
