package com.unionsy.sdk.offers;
public interface OnPointsChangeListener {
	void onPointsChange(int deltaPoints, int remainPoints);
	void onFail(int code);
}
