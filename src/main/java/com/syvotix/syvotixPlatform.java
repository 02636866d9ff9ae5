package com.syvotix;
import android.content.Context;
import com.syvotix.listener.syvotixAppActiveListener;
public class syvotixPlatform {
	public static void initialize(Context context, int appId, String appKey) {}
	public static void hideFloatView(Context context) {}
	public static void setAppActivedListener(syvotixAppActiveListener listener) {}
	public static void destory(Context context) {}
	public static void showOfferWall(Context context) {}
}
