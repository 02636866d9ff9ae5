/*
 * Answers Java's native calls with fixed numbers and with the static fields read at the time of
 * each call; offer kinds run 1 to 14 and payment channel keys 1 to 11, each distinct within its
 * group, so a branch on a kind or channel can be chosen by its number.
 */
package game.host;

import com.game.dy.support.DYUtils;
import com.game.dy.support.offer.DYOfferManager;
import com.game.dy.support.purchase.DYPurchaseManager;
import com.game.dy.support.sns.DYWeixinHandle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the game's native (C++) side: Robolectric shadows of the native methods that Java
 * lines call. They answer what the game would, from fields a run can set, and record each call
 * back into the game in {@link #calls}, as "name(arg,arg)". A run calls {@link #reset()} first.
 */
public class GameHost {
	public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
	public static String channelName = "dayu";
	public static String productName = "金币";
	public static float price = 6.0f;
	public static String payCode = "30000000000001";
	public static String aliPayInfo = "";
	public static int orderCount = 0;

	public static void reset() {
		calls.clear();
		payCode = "30000000000001";
		aliPayInfo = "";
	}

	static void record(String name, Object... args) {
		StringBuilder sb = new StringBuilder(name).append('(');
		for (int i = 0; i < args.length; i++) {
			sb.append(i > 0 ? "," : "").append(args[i]);
		}
		calls.add(sb.append(')').toString());
	}

	@Implements(DYUtils.class)
	public static class Utils {
		@Implementation protected static String nativeGetChannelName() { return channelName; }
		@Implementation protected static void nativeAlertDialogOnPositiveClick() { record("nativeAlertDialogOnPositiveClick"); }
		@Implementation protected static void nativeAlertDialogOnNegativeClick() { record("nativeAlertDialogOnNegativeClick"); }
	}

	/** Offer kinds: each network has its own. */
	@Implements(DYOfferManager.class)
	public static class Offers {
		@Implementation protected static int nativeGetDianJinID() { return 1; }
		@Implementation protected static int nativeGetYouMiID() { return 2; }
		@Implementation protected static int nativeGetJuZiID() { return 3; }
		@Implementation protected static int nativeGetQuMiID() { return 4; }
		@Implementation protected static int nativeGetWapsID() { return 5; }
		@Implementation protected static int nativeGetRenRenID() { return 6; }
		@Implementation protected static int nativeGetDianLeID() { return 7; }
		@Implementation protected static int nativeGetImmobID() { return 8; }
		@Implementation protected static int nativeGetMobiSageID() { return 9; }
		@Implementation protected static int nativeGetDaoYouDaoID() { return 10; }
		@Implementation protected static int nativeGetDomobID() { return 11; }
		@Implementation protected static int nativeGetTapjoyID() { return 12; }
		@Implementation protected static int nativeGet4399ID() { return 13; }
		@Implementation protected static int nativeGetDouJinID() { return 14; }
		@Implementation protected static void offerGotEarnPoint(int kind, int points) { record("offerGotEarnPoint", kind, points); }
	}

	/** Payment channel keys, product, orders and pay codes. */
	@Implements(DYPurchaseManager.class)
	public static class Purchases {
		@Implementation protected static int nativeGetAlixPayChannelKey() { return 1; }
		@Implementation protected static int nativeGetMMPayChannelKey() { return 2; }
		@Implementation protected static int nativeGetMMYouXiJiDiChannelKey() { return 3; }
		@Implementation protected static int nativeGetEGameChannelKey() { return 4; }
		@Implementation protected static int nativeGetUPayChannelKey() { return 5; }
		@Implementation protected static int nativeGetYoumiChannelKey() { return 6; }
		@Implementation protected static int nativeGetWeiYunChannelKey() { return 7; }
		@Implementation protected static int nativeGetGooglePayChannelKey() { return 8; }
		@Implementation protected static int nativeGetWeiMiChannelKey() { return 9; }
		@Implementation protected static int nativeGetDongYouChannelKey() { return 10; }
		@Implementation protected static int nativeGetDongYouSMSChannelKey() { return 11; }
		@Implementation protected static float nativeGetTotalProductPrice() { return price; }
		@Implementation protected static String nativeGetProductName() { return productName; }
		/**
		 * orderCount is raised before it is read, so the first order after the class loads is
		 * "order1" and the next is "order2"; reset() leaves this counter as it is.
		 */
		@Implementation protected static String nativeRequestOrderId(int channel) { return "order" + (++orderCount); }
		@Implementation protected static String nativeChangePurchaseIdentify(int channel) { return payCode; }
		@Implementation protected static String nativeGetAliPayInfo() { return aliPayInfo; }
		@Implementation protected static void nativeWillPayProduct(String orderId, int channel) { record("nativeWillPayProduct", orderId, channel); }
		@Implementation protected static void nativeDidPayProductSuccess(String orderId, int channel) { record("nativeDidPayProductSuccess", orderId, channel); }
		@Implementation protected static void nativeDidPayProductFail(String orderId, int channel, String message) { record("nativeDidPayProductFail", orderId, channel, message); }
	}

	@Implements(DYWeixinHandle.class)
	public static class Weixin {
		@Implementation protected static void onResponse(int errCode, String errStr) { record("onResponse", errCode, errStr); }
	}
}
