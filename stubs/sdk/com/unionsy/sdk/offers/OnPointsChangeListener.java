package com.unionsy.sdk.offers;

/** Stand-in for 4399's points callback (no registry serves the SDK). */
public interface OnPointsChangeListener {
	void onPointsChange(int deltaPoints, int remainPoints);
	void onFail(int code);
}
