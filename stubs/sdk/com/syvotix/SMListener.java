package com.syvotix;

/** Stand-in for DianLe's spend callback (no registry serves the SDK): sMS(balance left) or sMF. */
public interface SMListener {
	void sMF(String msg);
	void sMS(long amount);
}
