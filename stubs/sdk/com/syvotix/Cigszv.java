package com.syvotix;
import android.content.Context;
public class Cigszv {
	public static void initCigszvContext(Context context, String appKey) {}
	public static void showActivityOffers(Context context) {}
	public static void getTotalMoney(Context context, GTMListener listener) {}
	public static void spendMoney(Context context, int amount, SMListener listener) {}
}
