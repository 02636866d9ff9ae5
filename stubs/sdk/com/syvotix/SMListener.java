package com.syvotix;
public interface SMListener {
	void sMF(String msg);
	void sMS(long amount);
}
