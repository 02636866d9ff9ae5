/*
 * Runs an Alipay payment: pay() moves the work to an AsyncTask, where payImp fetches a JSON
 * payload from native code and hands its pay string to the blocking AliPay SDK call. The returned
 * result string is posted to mHandler, which checks it and reports through the base class
 * callbacks.
 */
package com.game.dy.support.purchase;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.alipay.android.app.sdk.AliPay;
import com.game.dy.support.DYSupportActivity;
import com.game.dy.support.DYUtils;
import com.game.dy.support.purchase.alipay.pay.Keys;

import org.json.JSONObject;

public class AlixpayPruchaseHandle extends DYPurchaseHandle {
	public AlixpayPruchaseHandle(DYPurchaseInfo purchaseInfo) {
		super(purchaseInfo);
	}

	/**
	 * Empty, but DYPurchaseManager invokes a static init() on every registered handle class by
	 * reflection.
	 */
	public static final void init() {
	}

	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			try {
				com.game.dy.support.purchase.alipay.pay.Result result = new com.game.dy.support.purchase.alipay.pay.Result((String) msg.obj);
				// Only status "9000" proceeds, and the signature must then verify; any exception
				// while parsing the result also reports failure.
				if (!"9000".equals(result.status())) {
					didPayFail("支付失败");
					return;
				}

				if (!result.isSignOk()) {
					didPayFail("验签失败");
					return;
				}

				didPaySuccess();
			} catch (Exception e) {
				// 交易失败
				e.printStackTrace();
				didPayFail("支付失败");
			}
		};
	};

	@Override
	public void pay() {
		new AsyncTask<Void, Void, Void>() {

			protected Void doInBackground(Void... t) {
				DYUtils.showActivityIndicator("提示", "处理中,请等待...", false);
				AlixpayPruchaseHandle.this.payImp();
				DYUtils.cancelActivityIndicator();
				return null;
			}

			protected void onPostExecute(Void v) {

			}
			
			protected void onCancelled() {
				
			}
		}.execute(); // 启动异步流程

	}

	private void payImp() {
		try {
			String data = DYPurchaseManager.nativeGetAliPayInfo();
			String payInfo = handlePayData(data);

			// Covers both the empty-payload result and the null parse-failure result of
			// handlePayData.
			if (payInfo == null || "".equals(payInfo)) {
				didPayFail("支付失败");
				return;
			}

			AliPay alipay = new AliPay(
					(Activity) DYSupportActivity.getInstance(), mHandler);
			// 调用pay方法
			String result = alipay.pay(payInfo);
			Message msg = new Message();
			msg.obj = result;
			mHandler.sendMessage(msg);
		} catch (Exception e) {
			didPayFail("支付失败");
		}
	}

	private String handlePayData(String data) {
		String ret = "";
		if (data == null || "".equals(data)) {
			return ret;
		}

		// From here null means failure: the three keys are read in order, so any missing key or
		// bad JSON leaves ret null and skips setOrderId.
		ret = null;
		try {
			JSONObject json = new JSONObject(data);
			String orderid = json.getString("req_id");
			String req_key = json.getString("req_key");
			ret = json.getString("req_info");

			this.setOrderId(orderid);
			// Static field, so the key from the latest payload is shared by all handles.
			Keys.PUBLIC = req_key;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
	}
}
