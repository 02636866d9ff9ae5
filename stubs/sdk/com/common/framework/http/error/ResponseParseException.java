package com.common.framework.http.error;
import java.io.IOException;
public class ResponseParseException extends IOException {
	public ResponseParseException(String message) { super(message); }
}
