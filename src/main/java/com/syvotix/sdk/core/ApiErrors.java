package com.syvotix.sdk.core;
public class ApiErrors {
	public static class ApiErrorException extends Exception {
		private final int errorCode;
		public ApiErrorException(int errorCode) { this.errorCode = errorCode; }
		public int getErrorCode() { return errorCode; }
	}
}
