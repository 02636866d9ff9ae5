package com.syvotix.sdk.util;
public class Base64Util {
	public static String encode(byte[] data) { return ""; }
}
