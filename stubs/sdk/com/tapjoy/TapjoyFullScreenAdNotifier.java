package com.tapjoy;

/** Stand-in for Tapjoy's full-screen ad callback (no registry serves the SDK). */
public interface TapjoyFullScreenAdNotifier {
	void getFullScreenAdResponse();
	void getFullScreenAdResponseFailed(int error);
}
