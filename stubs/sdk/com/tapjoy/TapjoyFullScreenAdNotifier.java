package com.tapjoy;
public interface TapjoyFullScreenAdNotifier {
	void getFullScreenAdResponse();
	void getFullScreenAdResponseFailed(int error);
}
