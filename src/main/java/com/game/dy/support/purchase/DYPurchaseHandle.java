/*
 * Base class for one payment attempt on one channel: it holds the purchase info and an order id,
 * and relays will-pay, success and failure events to native code on the GL thread. Subclasses
 * implement pay() and call didPaySuccess or didPayFail. Every notification carries the order id,
 * either supplied by a subclass through setOrderId or generated here on first need.
 */
package com.game.dy.support.purchase;

import android.content.Context;

import com.game.dy.support.DYSupportActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public abstract class DYPurchaseHandle {
	private DYPurchaseInfo purchaseInfo;
	/**
	 * Empty until first assigned; setOrderId will not replace a non-empty value.
	 */
	protected String orderId;
	
	public DYPurchaseHandle(DYPurchaseInfo purchaseInfo) {
		this.purchaseInfo = purchaseInfo;
		orderId = "";
	}

	public final int getChannel() {
		return purchaseInfo.getChannel();
	}
	
	public final String getChannelName() {
		return purchaseInfo.getChannelName();
	}
	
	public final String getProductName() {
		return purchaseInfo.getProductName();
	}
	
	public final float getPrice() {
		return purchaseInfo.getPrice();
	}
	
	public abstract void pay();
	
	public void willPay() {
		Context context = DYSupportActivity.getInstance();
        // With no running DYSupportActivity the event is dropped; otherwise it is queued to the GL
        // thread, where the order id is read when the runnable runs. The success and failure
        // methods follow the same pattern.
        if (context != null && context instanceof DYSupportActivity) {
        	DYSupportActivity activity = (DYSupportActivity) context;
            activity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                	DYPurchaseManager.nativeWillPayProduct(generalOrderNo(), getChannel());
                }
            });
        }
	}
	
	public void didPaySuccess() {
		Context context = DYSupportActivity.getInstance();
        if (context != null && context instanceof DYSupportActivity) {
        	DYSupportActivity activity = (DYSupportActivity) context;
            activity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                	DYPurchaseManager.nativeDidPayProductSuccess(generalOrderNo(), getChannel());
                }
            });
        }
	}
	
	public void didPayFail(final String message) {
		Context context = DYSupportActivity.getInstance();
        if (context != null && context instanceof DYSupportActivity) {
        	DYSupportActivity activity = (DYSupportActivity) context;
            activity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                	DYPurchaseManager.nativeDidPayProductFail(generalOrderNo(), getChannel(), message);
                }
            });
        }
	}
	
	public String generalOrderNo() {
		if (orderId == null || "".equals(orderId)) {
			// create a format for the date 
			SimpleDateFormat bartDateFormat = new SimpleDateFormat("MMddHHmmss");
			// get a date to represent the current time 
			Date date = new Date();
			// get key for the date, it is a String datatype. 
			String strKey = bartDateFormat.format(date);

			Random r = new Random();

			// Ten date digits plus the random int's decimal text, cut to 15 characters: a stamp S
			// followed by 123456789 gives S plus 12345; a negative draw keeps its minus sign.
			strKey = (strKey + r.nextInt()).substring(0, 15);
			
			setOrderId(strKey);
		}
		return orderId;
	}
	
	public boolean setOrderId(String orderId) {
		boolean ret = false;
		if (this.orderId == null || "".equals(this.orderId)) {
			this.orderId = orderId;
			ret = true;
			
			// Filling an empty id is the point that announces the pending payment to native code;
			// later calls return false and notify nothing.
			willPay();
		}
		
		return ret;
	}
}
