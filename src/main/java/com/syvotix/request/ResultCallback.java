/*
 * syvotixPlatform implements it to build the wall dialog or to pass errors to its listener.
 */
package com.syvotix.request;

/**
 * 请求结果的回调, 在主线程调用
 * 
 */
public interface ResultCallback<T> {

	void onSuccess(T result);

	void onFailure(ResultCode resultCode);
}
