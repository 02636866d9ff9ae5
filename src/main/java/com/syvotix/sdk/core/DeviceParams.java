package com.syvotix.sdk.core;
import android.content.Context;
import com.syvotix.model.AppInfo;
public class DeviceParams {
	public AppInfo getAppInfo(Context context) { return new AppInfo(); }
	public String getSecretKey(Context context) { return ""; }
	public String getAppKey(Context context) { return ""; }
}
