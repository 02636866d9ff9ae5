/*
 * Holds the app id and key that syvotixPlatform sets, and builds an AppInfo from them plus device
 * and locale facts. All instance methods synchronize on the one object that SdkManager shares, so
 * a reader never sees the id from one setApp call paired with the key from another.
 */
package com.syvotix.sdk.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.syvotix.model.AppInfo;

import java.util.Locale;
import java.util.UUID;

/**
 * 设备与应用的参数
 * 
 */
public class DeviceParams {

	private int appId;
	private String appKey;

	/** 由 syvotixPlatform.initialize 设置, appKey为null时SDK未初始化 */
	public synchronized void setApp(int appId, String appKey) {
		this.appId = appId;
		this.appKey = appKey;
	}

	public synchronized AppInfo getAppInfo(Context context) {
		AppInfo info = new AppInfo();
		info.secretId = appId;
		info.secretKey = appKey;
		info.identifier = getIdentifier(context);
		try {
			// If the imei lookup throws, mac is not attempted; either way the catch lets
			// packageName, model and locale still be filled.
			info.imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
			info.mac = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
		} catch (Exception e) {
			e.printStackTrace();
		}
		info.packageName = context.getPackageName();
		info.model = Build.MODEL;
		info.version = Build.VERSION.RELEASE;
		info.language = Locale.getDefault().getLanguage();
		info.country = Locale.getDefault().getCountry();
		return info;
	}

	/** 加密用的密钥: 应用的appKey */
	public synchronized String getSecretKey(Context context) {
		return appKey;
	}

	public synchronized String getAppKey(Context context) {
		return appKey;
	}

	// 设备的唯一标志, 第一次使用时生成并保存
	private static String getIdentifier(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("syvotix", Context.MODE_PRIVATE);
		String id = prefs.getString("identifier", null);
		// A random UUID is made only when none is stored; commit writes it before returning, so
		// later calls and later launches reuse it until app data is cleared.
		if (id == null) {
			id = UUID.randomUUID().toString();
			prefs.edit().putString("identifier", id).commit();
		}
		return id;
	}
}
