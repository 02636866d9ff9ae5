package com.syvotix.crypto;
public class CipherUtil {
	public static byte[] encrypt(byte[] data, byte[] key) throws Exception { return data; }
}
