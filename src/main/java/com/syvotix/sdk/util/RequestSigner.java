/*
 * The result is a new array of body.length + 32 bytes, so a 100-byte body becomes 132. The HMAC
 * key is appKey's UTF-8 bytes, and a null appKey throws.
 */
package com.syvotix.sdk.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 签名: 包体后接32字节的 HmacSHA256(appKey, 包体)
 * 
 */
public class RequestSigner {

	public static byte[] sign(Context context, byte[] body, String appKey) throws Exception {
		Mac mac = Mac.getInstance("HmacSHA256");
		mac.init(new SecretKeySpec(appKey.getBytes("utf-8"), "HmacSHA256"));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(body);
		out.write(mac.doFinal(body));
		return out.toByteArray();
	}
}
