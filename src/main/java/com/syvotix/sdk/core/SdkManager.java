/*
 * Shares one Initializer, one SessionStore and one DeviceParams across the process through static
 * getters. Initializer.init reads the key that syvotixPlatform stored in DeviceParams and checks
 * it before connectivity, so a missing key is reported even when the device is offline.
 */
package com.syvotix.sdk.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.common.framework.http.error.NetworkUnavailableException;

import java.util.UUID;

/**
 * SDK的初始化检查, 会话与设备参数
 * 
 */
public class SdkManager {

	private static final Initializer initializer = new Initializer();
	private static final SessionStore sessionStore = new SessionStore();
	private static final DeviceParams deviceParams = new DeviceParams();

	public static class Initializer {
		/** 请求前检查: appKey已设置, 设备有网络 */
		public void init(Context context) throws NetworkUnavailableException, ApiErrors.ApiErrorException {
			if (deviceParams.getAppKey(context) == null) {
				throw new ApiErrors.ApiErrorException(ApiErrors.UNINIT_APPKEY);
			}
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
			if (info == null || !info.isConnected()) {
				throw new NetworkUnavailableException("no network");
			}
		}
	}

	public static class SessionStore {
		private String session;

		/** 32位的会话id, 失效后重新生成 */
		public synchronized String getSession(Context context) {
			if (session == null) {
				// A UUID string is 36 characters with four hyphens; dropping them leaves 32 hex
				// digits.
				session = UUID.randomUUID().toString().replace("-", "");
			}
			return session;
		}

		/**
		 * Clears the session only when secret equals the current id, so invalidating with an older
		 * id keeps a newer session; the next getSession then makes a fresh one.
		 */
		public synchronized void invalidate(String secret) {
			if (secret != null && secret.equals(session)) {
				session = null;
			}
		}
	}

	public static Initializer getInitializer() {
		return initializer;
	}

	public static SessionStore getSessionStore() {
		return sessionStore;
	}

	public static DeviceParams getDeviceParams() {
		return deviceParams;
	}
}
