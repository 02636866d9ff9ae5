package com.tapjoy;

/** Stand-in for Tapjoy's spend callback (no registry serves the SDK). */
public interface TapjoySpendPointsNotifier {
	void getSpendPointsResponse(String currencyName, int pointTotal);
	void getSpendPointsResponseFailed(String error);
}
