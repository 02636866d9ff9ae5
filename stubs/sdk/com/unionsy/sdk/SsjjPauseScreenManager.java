package com.unionsy.sdk;
import android.content.Context;
public class SsjjPauseScreenManager {
	public static void preLoad(Context context) {}
	public static void show(Context context, OnSsjjAdsListener listener) {}
}
