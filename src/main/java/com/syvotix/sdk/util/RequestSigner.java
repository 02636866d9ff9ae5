package com.syvotix.sdk.util;
import android.content.Context;
public class RequestSigner {
	public static byte[] sign(Context context, byte[] body, String appKey) throws Exception { return body; }
}
