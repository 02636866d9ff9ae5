package com.unionsy.sdk.offers;
import android.content.Context;
import com.unionsy.sdk.OnSsjjAdsListener;
public class SsjjOffersManager {
	public static void show(Context context, OnSsjjAdsListener adsListener, OnPointsChangeListener pointsListener) {}
	public static void changePoints(int deltaPoints, OnPointsChangeListener listener) {}
}
