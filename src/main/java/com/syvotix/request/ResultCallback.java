package com.syvotix.request;
public interface ResultCallback<T> {
	void onSuccess(T result);
	void onFailure(ResultCode resultCode);
}
