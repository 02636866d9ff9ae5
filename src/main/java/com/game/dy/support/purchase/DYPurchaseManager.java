/*
 * Decides which payment channels to offer and starts a payment. init() must run first: it builds
 * the handler, maps native channel keys to handle class names and calls each class's static init()
 * by reflection. openPayForChannel then builds one DYPurchaseInfo per requested known channel and
 * posts a message. A single option goes straight to a handle's pay(); otherwise a PurchaseDialog
 * is opened. Handles are created by reflection from the table, so a channel works only if its
 * class name resolves and the class has a public constructor taking DYPurchaseInfo.
 */
package com.game.dy.support.purchase;

import android.os.Handler;
import android.os.Message;

import com.game.dy.support.DYLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Set;

public class DYPurchaseManager {
	/**
	 * Created in init() with the no-argument constructor, so it is bound to the Looper of the
	 * thread that calls init(); both dispatch cases run there.
	 */
	private static Handler handler;
	/**
	 * Maps each channel key to a fully qualified handle class name. Keys come from native code, so
	 * two getters returning the same key would leave only the later entry.
	 */
	private static Hashtable<Integer, String> purchaseNameTable;
	/**
	 * Holds the options from the latest openPayForChannel call and is cleared at its start. The
	 * posted message carries no payload, so the handler reads this list when it runs.
	 */
	private static ArrayList<DYPurchaseInfo> purchaseInfos;
	public final static void init() {
		handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
	    	    super.handleMessage(msg);
	    	    
	            switch (msg.what) {
		        	case 2067:{
		        		// Exactly one option was collected, so it is paid directly without a
		        		// dialog.
		        		DYPurchaseManager.notifyPayDialog(purchaseInfos.get(0));
		        	}
		        	break;
		        	case 2068:
		        		DYPurchaseManager.showPurchaseDialog();
		        	break;
		        }
            }
        };
        
        purchaseNameTable = new Hashtable<Integer, String>();
        purchaseNameTable.put(DYPurchaseManager.nativeGetAlixPayChannelKey(), "com.game.dy.support.purchase.AlixpayPruchaseHandle");
        purchaseNameTable.put(DYPurchaseManager.nativeGetMMPayChannelKey(), "com.game.dy.support.purchase.MMPurchaseHandle");
        purchaseNameTable.put(DYPurchaseManager.nativeGetMMYouXiJiDiChannelKey(), "com.game.dy.support.purchase.MMYouXiJiDiPurchaseHandle");
        purchaseNameTable.put(DYPurchaseManager.nativeGetEGameChannelKey(), "com.game.dy.support.purchase.EGamePurchaseHandle");
        purchaseNameTable.put(DYPurchaseManager.nativeGetUPayChannelKey(), "com.game.dy.support.purchase.UPayPurchaseHandle");
        purchaseNameTable.put(DYPurchaseManager.nativeGetYoumiChannelKey(), "com.game.dy.support.purchase.YoumiPurchaseHandle");
        purchaseNameTable.put(DYPurchaseManager.nativeGetWeiYunChannelKey(), "com.game.dy.support.purchase.WeiYunPurchaseHandle");
        purchaseNameTable.put(DYPurchaseManager.nativeGetGooglePayChannelKey(), "com.game.dy.support.purchase.GooglePayPurchaseHandle");
        purchaseNameTable.put(DYPurchaseManager.nativeGetWeiMiChannelKey(), "com.game.dy.support.purchase.WeiMiPurchaseHandle");
        purchaseNameTable.put(DYPurchaseManager.nativeGetDongYouChannelKey(), "com.game.dy.support.purchase.DongYouPurchaseHandle");
        purchaseNameTable.put(DYPurchaseManager.nativeGetDongYouSMSChannelKey(), "com.game.dy.support.purchase.DongYouSMSPurchaseHandle");
        
        purchaseInfos = new ArrayList<DYPurchaseInfo>();
        
        DYPurchaseManager.onInit();
	}
	
	/**
	 * Linear scan; a null array matches nothing and repeated ids act like one.
	 */
	private final static boolean matchChannelID(int[] channels, int matchedChannelID) {
		if (channels != null) {
			boolean ret = false;
			for (int i = 0; i < channels.length; i++) {
				if (channels[i] == matchedChannelID) {
					ret = true;
					break;
				}
			}
			return ret;
		}
		
		return false;
	}
	
	private final static DYPurchaseHandle getPurchaseHandle(DYPurchaseInfo purchaseInfo) {
		DYPurchaseHandle purchaseHandle = null;
		int channel = purchaseInfo.getChannel();
		try {
			// An unknown channel gives a null class name, and Class.forName then throws; this and
			// any reflection failure are swallowed and null is returned.
			String className = purchaseNameTable.get(channel);
			Class<?> purchase_class = Class.forName(className);
		    // getConstructor finds only public constructors, so each handle class needs a public
		    // (DYPurchaseInfo) constructor.
		    Constructor<?> purchase_constructor = purchase_class.getConstructor(new Class[] {DYPurchaseInfo.class});
		    purchaseHandle = (DYPurchaseHandle) purchase_constructor.newInstance(new Object[] {purchaseInfo});
		} catch (Exception e) {
			
		}
		
		return purchaseHandle;
	}
	
	private final static void onInit() {
		Set<Integer> keys = purchaseNameTable.keySet();
		for (int channel : keys) {
			try {
				String className = purchaseNameTable.get(channel);
				Class purchase_class = Class.forName(className);
				Method method = purchase_class.getMethod("init");
				// Static method, so the receiver argument is ignored; a class that fails to load
				// or lacks a public no-argument init() is skipped silently.
				method.invoke(purchase_class);
			} catch (Exception e) {
				
			}
		}
	}
	
	public final static void openPayForChannel(int[] channels) {
		// A null or empty array only logs; nothing is posted and no callback fires.
		if (channels != null && channels.length > 0) {
			purchaseInfos.clear();
    		
    		// Every option shares the same total price and product name from native code; only the
    		// channel id and name differ.
    		float totalPrice = DYPurchaseManager.nativeGetTotalProductPrice();
    		String prodectName = DYPurchaseManager.nativeGetProductName();
			int alixpayChannel = nativeGetAlixPayChannelKey();
			int mmChannel = nativeGetMMPayChannelKey();
			int mmYouXiJiDiChannel = nativeGetMMYouXiJiDiChannelKey();
			int upayChannel = nativeGetUPayChannelKey();
			int weiYunChannel = nativeGetWeiYunChannelKey();
			int youmiChannel = nativeGetYoumiChannelKey();
			int egameChannel = nativeGetEGameChannelKey();
			int googlePayChannel = nativeGetGooglePayChannelKey();
			int weiMiChannel = nativeGetWeiMiChannelKey();
			int dongYouChannel = nativeGetDongYouChannelKey();
			int dongYouSMSChannel = nativeGetDongYouSMSChannelKey();
			
			// Checks run in a fixed order, which sets the order options enter the list and so the
			// order they are passed to the dialog.
			if (DYPurchaseManager.matchChannelID(channels, alixpayChannel)) {
				DYPurchaseInfo purchaseInfo = new DYPurchaseInfo(alixpayChannel, totalPrice, "支付宝", prodectName);
				purchaseInfos.add(purchaseInfo);
			}
			
			if (DYPurchaseManager.matchChannelID(channels, mmChannel)) {
				DYPurchaseInfo purchaseInfo = new DYPurchaseInfo(mmChannel, totalPrice, "话费支付", prodectName);
				purchaseInfos.add(purchaseInfo);
			}
			
			if (DYPurchaseManager.matchChannelID(channels, mmYouXiJiDiChannel)) {
				DYPurchaseInfo purchaseInfo = new DYPurchaseInfo(mmYouXiJiDiChannel, totalPrice, "话费支付", prodectName);
				purchaseInfos.add(purchaseInfo);
			}
			
			if (DYPurchaseManager.matchChannelID(channels, egameChannel)) {
				DYPurchaseInfo purchaseInfo = new DYPurchaseInfo(egameChannel, totalPrice, "话费支付", prodectName);
				purchaseInfos.add(purchaseInfo);
			}
			
			if (DYPurchaseManager.matchChannelID(channels, upayChannel)) {
				DYPurchaseInfo purchaseInfo = new DYPurchaseInfo(upayChannel, totalPrice, "话费支付", prodectName);
				purchaseInfos.add(purchaseInfo);
			}
			
			if (DYPurchaseManager.matchChannelID(channels, youmiChannel)) {
				DYPurchaseInfo purchaseInfo = new DYPurchaseInfo(youmiChannel, totalPrice, "话费支付", prodectName);
				purchaseInfos.add(purchaseInfo);
			}
			
			if (DYPurchaseManager.matchChannelID(channels, weiYunChannel)) {
				DYPurchaseInfo purchaseInfo = new DYPurchaseInfo(weiYunChannel, totalPrice, "话费支付", prodectName);
				purchaseInfos.add(purchaseInfo);
			}
			
			if (DYPurchaseManager.matchChannelID(channels, googlePayChannel)) {
				DYPurchaseInfo purchaseInfo = new DYPurchaseInfo(googlePayChannel, totalPrice, "官方支付", prodectName);
				purchaseInfos.add(purchaseInfo);
			}
			
			if (DYPurchaseManager.matchChannelID(channels, weiMiChannel)) {
				DYPurchaseInfo purchaseInfo = new DYPurchaseInfo(weiMiChannel, totalPrice, "话费支付", prodectName);
				purchaseInfos.add(purchaseInfo);
			}
			
			if (DYPurchaseManager.matchChannelID(channels, dongYouChannel)) {
				DYPurchaseInfo purchaseInfo = new DYPurchaseInfo(dongYouChannel, totalPrice, "话费支付", prodectName);
				purchaseInfos.add(purchaseInfo);
			}
			
			if (DYPurchaseManager.matchChannelID(channels, dongYouSMSChannel)) {
				DYPurchaseInfo purchaseInfo = new DYPurchaseInfo(dongYouSMSChannel, totalPrice, "话费支付", prodectName);
				purchaseInfos.add(purchaseInfo);
			}
			
			Message msg = new Message();
			// One option sends 2067; any other count, including zero, sends 2068 and takes the
			// dialog path.
			if (purchaseInfos.size() == 1) {
				msg.what = 2067;
			} else {
				msg.what = 2068;
			}
			
			handler.sendMessage(msg);
    	} else {
    		DYLog.i("open pay for channel, channels is null");
    	}
	}
	
	public final static void showPurchaseDialog() {
		PurchaseDialog purchaseDialog = new PurchaseDialog();
    	purchaseDialog.initChannels();
		
		for (int i = 0; i < DYPurchaseManager.purchaseInfos.size(); i++) {
			DYPurchaseInfo purchaseInfo = DYPurchaseManager.purchaseInfos.get(i);
			purchaseDialog.addChannel(purchaseInfo);
		}
		
		purchaseDialog.show();
	}
	
	public final static void notifyPayDialog(DYPurchaseInfo purchaseInfo) {
		DYPurchaseHandle purchaseHandle = DYPurchaseManager.getPurchaseHandle(purchaseInfo);
		// A null handle (unknown or unloadable channel) means nothing happens and no failure is
		// reported.
		if (purchaseHandle != null) {
			purchaseHandle.pay();
		}
	}

    /**
     * Implemented in the native library; the channel-key getters supply the ids used both as table
     * keys and in the matching above.
     */
    public static native float nativeGetTotalProductPrice();
    public static native int nativeGetAlixPayChannelKey();
    public static native int nativeGetEGameChannelKey();
    public static native int nativeGetMMPayChannelKey();
    public static native int nativeGetMMYouXiJiDiChannelKey();
    public static native int nativeGetUPayChannelKey();
    public static native int nativeGetYoumiChannelKey();
    public static native int nativeGetWeiYunChannelKey();
    public static native int nativeGetGooglePayChannelKey();
    public static native int nativeGetWeiMiChannelKey();
    public static native int nativeGetDongYouChannelKey();
    public static native int nativeGetDongYouSMSChannelKey();
    
    public static native String nativeGetProductName();
    public static native String nativeGetProductDesc();
    public static native boolean nativeCheckOrderId(String orderId, int channel);
    public static native String  nativeRequestOrderId(int channel);
    public static native String  nativeChangePurchaseIdentify(int channel);
    /**
     * Called by DYPurchaseHandle on the GL thread to report a payment's start, success and
     * failure.
     */
    public static native void nativeWillPayProduct(String orderId, int channel);
    public static native void nativeDidPayProductSuccess(String orderId, int channel);
    public static native void nativeDidPayProductFail(String orderId, int channel, String message);
    public static native String nativeGetAliPayInfo();
}
