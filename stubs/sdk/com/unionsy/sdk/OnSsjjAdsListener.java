package com.unionsy.sdk;

/** Stand-in for 4399's ad display callback (no registry serves the SDK). */
public interface OnSsjjAdsListener {
	void onDismiss();
	void onShow();
	void onShowFailed();
}
