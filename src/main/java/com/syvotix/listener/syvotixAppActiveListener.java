package com.syvotix.listener;
public interface syvotixAppActiveListener {
	void onError(int error, String msg);
	void onSuccess(long amount);
}
