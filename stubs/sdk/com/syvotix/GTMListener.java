package com.syvotix;
public interface GTMListener {
	void gTMF(String msg);
	void gTMS(String name, long amount);
}
