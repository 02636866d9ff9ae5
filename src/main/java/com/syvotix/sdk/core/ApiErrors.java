/*
 * Holds SDK error codes and an exception that carries one; SdkManager throws it with UNINIT_APPKEY
 * when no appKey is set.
 */
package com.syvotix.sdk.core;

/**
 * SDK的错误码
 * 
 */
public class ApiErrors {

	/** appKey没有准备 */
	public static final int UNINIT_APPKEY = -1000;

	public static class ApiErrorException extends Exception {
		private final int errorCode;

		public ApiErrorException(int errorCode) {
			super("api error " + errorCode);
			this.errorCode = errorCode;
		}

		public int getErrorCode() {
			return errorCode;
		}
	}
}
