/*
 * syvotixPlatform calls onError with a ResultCode's code and message, or calls onSuccess.
 */
package com.syvotix.listener;

/**
 * 应用激活的回调
 * 
 */
public interface syvotixAppActiveListener {

	void onError(int error, String msg);

	/** 激活成功, amount为得到的积分 */
	void onSuccess(long amount);
}
