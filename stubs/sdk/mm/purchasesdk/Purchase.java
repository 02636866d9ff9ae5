/*
 * Stand-in for the MM billing SDK (billing; not rebuilt). init answers onInitFinish; order answers
 * onBillingFinish with 401 (cancelled, unpaid), or 110 before init, unless a test's own call to
 * setNextBillingCode hands in the code for the next order. No start or setting pays.
 */
package mm.purchasesdk;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

public class Purchase {
	private static final int INIT_OK = 100;
	private static final int INIT_FAIL = 110;
	private static final int BILL_CANCEL = 401;

	private static Purchase instance;
	private static Integer nextBillingCode;
	private String appId;
	private String appKey;
	private boolean inited;

	public static Purchase getInstance() {
		if (instance == null) {
			instance = new Purchase();
		}
		return instance;
	}

	// For a test only: the code that the next order answers, used once.
	public static void setNextBillingCode(int code) {
		nextBillingCode = code;
	}

	public void setAppInfo(String appId, String appKey) {
		this.appId = appId;
		this.appKey = appKey;
	}

	public void init(Context context, OnPurchaseListener listener) {
		inited = context != null && appId != null && appKey != null;
		Log.i("MMPurchase", "init " + appId + (inited ? " ok" : " failed"));
		listener.onInitFinish(inited ? INIT_OK : INIT_FAIL);
	}

	public void order(Context context, String payCode, int count, String orderNo, boolean repeated, OnPurchaseListener listener) {
		int code = inited ? BILL_CANCEL : INIT_FAIL;
		if (nextBillingCode != null) {
			code = nextBillingCode;
			nextBillingCode = null;
		}
		HashMap<String, String> result = new HashMap<String, String>();
		result.put("Paycode", payCode);
		result.put("OrderId", orderNo);
		listener.onBillingFinish(code, result);
	}
}
