package com.tapjoy;

/** Stand-in for Tapjoy's balance callback (no registry serves the SDK). */
public interface TapjoyNotifier {
	void getUpdatePoints(String currencyName, int pointTotal);
	void getUpdatePointsFailed(String error);
}
