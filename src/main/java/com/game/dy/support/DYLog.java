/*
 * Writes info-level log lines under the fixed tag DYSupport.
 */
package com.game.dy.support;

import android.util.Log;

public class DYLog {
	private static final String TAG = "DYSupport";

	public static void i(String msg) {
		Log.i(TAG, msg);
	}
}
