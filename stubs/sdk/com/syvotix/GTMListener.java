package com.syvotix;

/** Stand-in for DianLe's balance callback (no registry serves the SDK): gTMS(currency, balance). */
public interface GTMListener {
	void gTMF(String msg);
	void gTMS(String name, long amount);
}
