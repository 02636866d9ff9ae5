/*
 * Stand-in for the Alipay SDK's pay call (billing; not rebuilt). It answers unpaid: every pay ends
 * "cancelled" (status 6001) with no signed result, unless a test's own call to setNextResult hands
 * in the answer for the next pay. No start or setting pays.
 */
package com.alipay.android.app.sdk;

import android.app.Activity;
import android.os.Handler;

public class AliPay {
	private static String nextResult;

	public AliPay(Activity activity, Handler handler) {
	}

	// For a test only: the string that the next pay returns, used once.
	public static void setNextResult(String result) {
		nextResult = result;
	}

	public String pay(String orderInfo) {
		String result = nextResult;
		nextResult = null;
		if (result == null) {
			result = "resultStatus={6001};memo={操作已经取消。};result={}";
		}
		return result;
	}
}
