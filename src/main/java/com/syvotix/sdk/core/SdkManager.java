package com.syvotix.sdk.core;
import android.content.Context;
import com.common.framework.http.error.NetworkUnavailableException;
public class SdkManager {
	public static class Initializer {
		public void init(Context context) throws NetworkUnavailableException, ApiErrors.ApiErrorException {}
	}
	public static class SessionStore {
		public String getSession(Context context) { return null; }
		public void invalidate(String secret) {}
	}
	public static Initializer getInitializer() { return new Initializer(); }
	public static SessionStore getSessionStore() { return new SessionStore(); }
	public static DeviceParams getDeviceParams() { return new DeviceParams(); }
}
