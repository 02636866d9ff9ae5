/*
 * Encrypts bytes under a key of any length, hashed down to 128 bits. The output is the next
 * multiple of 16 above the input length, so 20 bytes give 32.
 */
package com.syvotix.crypto;

import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/ECB/PKCS5Padding, 密钥为 SHA-256(key) 的前16字节
 * 
 */
public class CipherUtil {

	public static byte[] encrypt(byte[] data, byte[] key) throws Exception {
		byte[] aesKey = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(key), 16);
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey, "AES"));
		return cipher.doFinal(data);
	}
}
