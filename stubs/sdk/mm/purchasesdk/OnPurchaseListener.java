/*
 * Stand-in for the MM billing SDK's listener (billing; not rebuilt): the answers of Purchase's
 * init and order.
 */
package mm.purchasesdk;

import java.util.HashMap;

public interface OnPurchaseListener {
	void onAfterApply();
	void onAfterDownload();
	void onBeforeApply();
	void onBeforeDownload();
	void onBillingFinish(int code, HashMap result);
	void onInitFinish(int code);
	void onQueryFinish(int code, HashMap result);
	void onUnsubscribeFinish(int code);
}
