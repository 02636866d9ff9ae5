package com.common.framework.http.error;
import java.io.IOException;
public class NetworkUnavailableException extends IOException {
	public NetworkUnavailableException(String message) { super(message); }
}
