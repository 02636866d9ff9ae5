package com.game.dy.support.purchase.alipay.pay;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * The string that the Alipay pay call returns: resultStatus={..};memo={..};result={..}.
 * The result field is <content>&sign_type="RSA"&sign="<base64 signature>"; the signature is
 * SHA1withRSA over <content> (all that stands before &sign_type), checked with Keys.PUBLIC.
 */
public class Result {
	private String resultStatus;
	private String result;

	public Result(String result) {
		this.resultStatus = field(result, "resultStatus");
		this.result = field(result, "result");
	}

	// The text between "name={" and the "}" that closes the field (the last "}" for the last field).
	private static String field(String src, String name) {
		if (src == null) {
			return null;
		}
		int start = src.indexOf(name + "={");
		if (start < 0) {
			return null;
		}
		start += name.length() + 2;
		int end = src.indexOf("};", start);
		if (end < 0) {
			end = src.lastIndexOf('}');
		}
		return end < start ? null : src.substring(start, end);
	}

	public String status() {
		return resultStatus;
	}

	public boolean isSignOk() {
		try {
			int pos = result.indexOf("&sign_type=");
			if (pos < 0 || !result.startsWith("&sign_type=\"RSA\"&sign=\"", pos)) {
				return false;
			}
			String content = result.substring(0, pos);
			String sign = result.substring(pos + "&sign_type=\"RSA\"&sign=\"".length(), result.lastIndexOf('"'));

			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
					new X509EncodedKeySpec(Base64.decode(Keys.PUBLIC, Base64.DEFAULT)));
			Signature signature = Signature.getInstance("SHA1withRSA");
			signature.initVerify(key);
			signature.update(content.getBytes("UTF-8"));
			return signature.verify(Base64.decode(sign, Base64.DEFAULT));
		} catch (Exception e) {
			return false;
		}
	}
}
