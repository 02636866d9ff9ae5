package com.unionsy.sdk;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Stand-in for 4399's pause-screen ad (no registry serves it): called members only. Once preLoad
 * has run, show opens a plain dialog titled "4399 pause screen" and tells the listener of its
 * showing and dismissal; before that the listener hears onShowFailed.
 */
public class SsjjPauseScreenManager {
	private static boolean loaded = false;

	public static void preLoad(Context context) {
		loaded = true;
	}

	public static void show(Context context, final OnSsjjAdsListener listener) {
		if (!loaded) {
			listener.onShowFailed();
			return;
		}
		new AlertDialog.Builder(context).setTitle("4399 pause screen")
				.setPositiveButton(android.R.string.ok, null)
				.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						listener.onDismiss();
					}
				}).show();
		listener.onShow();
	}
}
