/*
 * Pays through the MM purchase SDK. init() configures the SDK and initializes it once, with a
 * listener that ignores every event. pay() runs on an AsyncTask: it asks native code for the
 * channel's pay code and an order id, stores the id, and posts both with this handle to mHandler.
 * mHandler places the SDK order and maps its billing result to didPaySuccess or didPayFail.
 */
package com.game.dy.support.purchase;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.game.dy.support.DYSupportActivity;
import com.game.dy.support.DYUtils;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class MMPurchaseHandle extends DYPurchaseHandle {
	public MMPurchaseHandle(DYPurchaseInfo purchaseInfo) {
		super(purchaseInfo);
	}
	
	public static final void init() {
		Context context = DYSupportActivity.getInstance();
    	Purchase purchase = Purchase.getInstance();
    	purchase.setAppInfo("YOUR_MM_APP_ID", "YOUR_MM_APP_KEY");
    	
    	// All callbacks here are empty; outcomes are handled only by the per-order listener in
    	// mHandler.
    	purchase.init(context, new OnPurchaseListener() {

			@Override
			public void onAfterApply() {
			}

			@Override
			public void onAfterDownload() {
			}

			@Override
			public void onBeforeApply() {
			}

			@Override
			public void onBeforeDownload() {
			}

			@Override
			public void onBillingFinish(int arg0, HashMap arg1) {
			}

			@Override
			public void onInitFinish(int arg0) {
			}

			@Override
			public void onQueryFinish(int arg0, HashMap arg1) {
			}

			@Override
			public void onUnsubscribeFinish(int arg0) {
			}
		});
	}
	
	private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
        	// The message carries handle, order id and pay code in that order, as built in pay().
        	Object [] objs = (Object [])msg.obj;
        	final MMPurchaseHandle purchaseHandle = (MMPurchaseHandle)objs[0];
        	String orderNo = (String)objs[1];
        	String payCode = (String)objs[2];
        	
        	Context context = DYSupportActivity.getInstance();
        	Purchase purchase = Purchase.getInstance();
        	// Placed from the handler's thread rather than the background task; only
        	// onBillingFinish below affects the outcome.
        	purchase.order(context, payCode, 1, orderNo, false, new OnPurchaseListener() {
    			@Override
    			public void onAfterApply() {
    			}

    			@Override
    			public void onAfterDownload() {
    			}

    			@Override
    			public void onBeforeApply() {
    			}

    			@Override
    			public void onBeforeDownload() {
    			}

    			@Override
    			public void onBillingFinish(int code, HashMap arg1) {
    				// 102, 104 and 1001 are the codes treated as a successful billing
    				if (code == 102 || code == 104 || code == 1001) { 
    					purchaseHandle.didPaySuccess();
    				} else {
    					// Any other code reports failure with a generic message.
    					purchaseHandle.didPayFail("支付失败");
    				}
    			}

    			@Override
    			public void onInitFinish(int arg0) {
    			}

    			@Override
    			public void onQueryFinish(int arg0, HashMap arg1) {
    			}

    			@Override
    			public void onUnsubscribeFinish(int arg0) {
    			}
    		});
        };
	};

	@Override
	public void pay() {
		new AsyncTask<Void, Void, Void>() {
		    protected Void doInBackground(Void... t) {
		    	DYUtils.showActivityIndicator("提示", "处理中,请等待...", false);
		    	try {
		    		String payCode = DYPurchaseManager.nativeChangePurchaseIdentify(MMPurchaseHandle.this.getChannel());
		    		// Without a pay code nothing is posted, so neither success nor failure is
		    		// reported for this attempt.
		    		if (payCode != null && !"".equals(payCode)) {
		    			String orderNo = DYPurchaseManager.nativeRequestOrderId(MMPurchaseHandle.this.getChannel());
		    			// Assigning the id triggers the will-pay notification if this handle had
		    			// none yet.
		    			MMPurchaseHandle.this.setOrderId(orderNo);
			    		Message msg = new Message();
			    		Object [] objs = new Object[3];
			    		objs[0] = MMPurchaseHandle.this;
			    		objs[1] = orderNo;
			    		objs[2] = payCode;
			    		msg.obj = objs;
			    		mHandler.sendMessage(msg);
		    		}
		    	} catch (Exception e) {
		    		// Exceptions from native calls are only logged; the indicator is still
		    		// cancelled below because that call sits outside the try.
		    		e.printStackTrace();
		    	}
		    	DYUtils.cancelActivityIndicator();
		        return null;
		    }

		    protected void onPostExecute(Void v) {
		    }
		    
		    protected void onCancelled() {
		    }
		}.execute(); //启动异步流程
	}
}
